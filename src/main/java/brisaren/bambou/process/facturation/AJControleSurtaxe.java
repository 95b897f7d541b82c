package brisaren.bambou.process.facturation;

/**
 * Holds one surtaxe's rate, surface, fee and amounts as strings. Identity, hash and text form come
 * from idSurtaxe alone, so instances with the same id collapse in hash-based collections.
 */
public class AJControleSurtaxe {

	/**
	 * Every field starts as an empty string, not null, so equals, hashCode and toString work
	 * before any setter runs; a setter given null breaks this.
	 */
	private String idSurtaxe = new String();
	private String surtaxeTaux = new String();
	private String surtaxeSurface = new String();
	private String fraisTaux = new String();
	private String fraisMontant = new String();
	private String surtaxeMontant = new String();

	/**
	 * Crée une nouvelle instance de la classe AJControleSurtaxe.
	 */
	public AJControleSurtaxe() {
		super();
	}

	public boolean equals(java.lang.Object obj) {
		// Two AJControleSurtaxe instances are equal when their ids are equal.
		return obj instanceof AJControleSurtaxe && getIdSurtaxe().equals(((AJControleSurtaxe) obj).getIdSurtaxe());
	}

	/**
	 * Returns the fraisMontant.
	 * @return String
	 */
	public String getFraisMontant() {
		return fraisMontant;
	}

	/**
	 * Returns the fraisTaux.
	 * @return String
	 */
	public String getFraisTaux() {
		return fraisTaux;
	}

	/**
	 * Returns the idSurtaxe.
	 * @return String
	 */
	public String getIdSurtaxe() {
		return idSurtaxe;
	}

	/**
	 * Returns the surtaxeMontant.
	 * @return String
	 */
	public String getSurtaxeMontant() {
		return surtaxeMontant;
	}

	/**
	 * Returns the surtaxeSurface.
	 * @return String
	 */
	public String getSurtaxeSurface() {
		return surtaxeSurface;
	}

	/**
	 * Returns the surtaxeTaux.
	 * @return String
	 */
	public String getSurtaxeTaux() {
		return surtaxeTaux;
	}

	public int hashCode() {
		// Kept consistent with equals by hashing only the id.
		return getIdSurtaxe().hashCode();
	}

	/**
	 * Sets the fraisMontant.
	 * @param newFraisMontant The fraisMontant to set
	 */
	public void setFraisMontant(String newFraisMontant) {
		fraisMontant = newFraisMontant;
	}

	/**
	 * Sets the fraisTaux.
	 * @param newFraisTaux The fraisTaux to set
	 */
	public void setFraisTaux(String newFraisTaux) {
		fraisTaux = newFraisTaux;
	}

	/**
	 * Sets the idSurtaxe.
	 * @param newIdSurtaxe The idSurtaxe to set
	 */
	public void setIdSurtaxe(String newIdSurtaxe) {
		idSurtaxe = newIdSurtaxe;
	}

	/**
	 * Sets the surtaxeMontant.
	 * @param newSurtaxeMontant The surtaxeMontant to set
	 */
	public void setSurtaxeMontant(String newSurtaxeMontant) {
		surtaxeMontant = newSurtaxeMontant;
	}

	/**
	 * Sets the surtaxeSurface.
	 * @param newSurtaxeSurface The surtaxeSurface to set
	 */
	public void setSurtaxeSurface(String newSurtaxeSurface) {
		surtaxeSurface = newSurtaxeSurface;
	}

	/**
	 * Sets the surtaxeTaux.
	 * @param newSurtaxeTaux The surtaxeTaux to set
	 */
	public void setSurtaxeTaux(String newSurtaxeTaux) {
		surtaxeTaux = newSurtaxeTaux;
	}

	public String toString() {
		// Gives just the id, so logs and lists show only the identifier.
		return getIdSurtaxe().toString();
	}

}
