package brisaren.bambou.print;

/**
 * Variant of Doc2_3006 whose binding always turns update on and GED insertion off, whatever the
 * caller set.
 */
public class Doc2_3006NotMaj extends Doc2_3006 {

    /**
     * Constructeur de Doc2_3006NotMaj
     */
    public Doc2_3006NotMaj() throws Exception {
        super();
    }

    /**
     * Constructeur de Doc2_3006NotMaj
     */
    public Doc2_3006NotMaj(boolean useDialog) throws Exception {
        super(useDialog);
    }

    /**
     * _bindData Permet de charger les donnees .
     */
    @Override
    protected void _bindData(String idDocument) throws Exception {
        // Set before the parent binding, which reads these flags.
        setFlagMaj(true);
        setFlagInsertionGed(false);

        super._bindData(idDocument);
    }
}
