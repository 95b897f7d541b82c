// Stand-in for the framework's numbering: the next number of a counter of the project's counter
// table (AJPPINC), taken and committed in its own transaction.
package brisaren.globall.db;

import java.math.BigDecimal;

public class BIncrementation {
    private final String applicationId;
    private String increment = "";
    private BigDecimal idCode = BigDecimal.ZERO;
    private BigDecimal annee = BigDecimal.ZERO;
    private BigDecimal value = BigDecimal.ZERO;

    public BIncrementation(String applicationId) {
        this.applicationId = applicationId.toUpperCase();
    }

    public void setIncrement(String increment) {
        this.increment = increment;
    }

    public void setIdCode(BigDecimal idCode) {
        this.idCode = idCode;
    }

    public void setAnnee(BigDecimal annee) {
        this.annee = annee;
    }

    public void execute() throws Exception {
        BTransaction transaction = new BTransaction(new BSession(applicationId));
        try {
            value = new BigDecimal(BCounter.next(transaction, applicationId, increment,
                    idCode.toBigInteger().toString(), annee.toBigInteger().toString()));
            transaction.commit();
        } finally {
            transaction.closeTransaction();
        }
    }

    public BigDecimal getValue() {
        return value;
    }
}
