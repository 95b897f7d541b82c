// Stand-in for the framework class brisaren.globall.util.JABVR, written from what its callers
// need: the Swiss BVR/ESR (orange payment slip) reference line and OCR-B coding line built from
// an amount, a reference number and a participant (adherent) number, with modulo-10 recursive
// check digits.
package brisaren.globall.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JABVR {

    private static final int[] MOD10_TABLE = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

    private final String ligneReference;
    private final String ocrb;

    /**
     * @param montant amount in francs ("125.40", quotes allowed); empty, zero or negative gives a
     *            slip without amount (BVR type 04)
     * @param reference reference number; its digits are right-aligned on 26 positions (zeros on
     *            the left, rightmost 26 kept) and the check digit is added as 27th
     * @param adherent participant number, 9 digits (e.g. "010526095" for 01-52609-5)
     */
    public JABVR(String montant, String reference, String adherent) {
        String ref = digits(reference);
        ref = JAUtil.rightPadInteger(ref, 26);
        ref = ref + modulo10(ref);
        String participant = JAUtil.rightPadInteger(digits(adherent), 9);

        StringBuilder line = new StringBuilder(27 + 5);
        for (int i = 0; i < ref.length(); i++) {
            if (i > 0 && (ref.length() - i) % 5 == 0) {
                line.append(' ');
            }
            line.append(ref.charAt(i));
        }
        ligneReference = line.toString();

        BigDecimal amount;
        try {
            amount = JAUtil.createBigDecimal(montant);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String head;
        if (amount.signum() > 0) {
            // type 01 (BVR in CHF) + 10 digits of centimes (8 francs + 2 centimes) + check digit
            String cents = amount.setScale(2, RoundingMode.HALF_UP).movePointRight(2).toBigInteger().toString();
            head = "01" + JAUtil.rightPadInteger(cents, 10);
        } else {
            // type 04 (BVR+ in CHF, no amount)
            head = "04";
        }
        head = head + modulo10(head);
        ocrb = head + ">" + ref + "+ " + participant + ">";
    }

    /** The 27-digit reference in blocks of 5 from the right: "00 00000 00000 00000 00000 00000". */
    public String get_ligneReference() {
        return ligneReference;
    }

    /** OCR-B coding line: "0100000125405>" + 27-digit reference + "+ " + participant + ">". */
    public String get_ocrb() {
        return ocrb;
    }

    /** Check digit of the modulo 10 recursive method used by the BVR. */
    public static int modulo10(String number) {
        int carry = 0;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                carry = MOD10_TABLE[(carry + (c - '0')) % 10];
            }
        }
        return (10 - carry) % 10;
    }

    private static String digits(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                b.append(c);
            }
        }
        return b.toString();
    }
}
