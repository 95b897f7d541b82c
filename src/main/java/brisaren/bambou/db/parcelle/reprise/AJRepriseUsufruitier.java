package brisaren.bambou.db.parcelle.reprise;

import brisaren.bambou.db.batiment.AJParcelleTiers;
import brisaren.bambou.db.batiment.AJParcelleTiersManager;
import brisaren.framework.filetransfer.FWDataTxtFileReader;
import brisaren.framework.util.FWMemoryLog;
import brisaren.globall.api.BISession;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JADate;

import java.util.Calendar;
import java.util.Hashtable;

public class AJRepriseUsufruitier extends FWDataTxtFileReader {
	private static final String NOMFICHIER = "c:\\temp\\parcelle\\Tiers_usufruitier.txt";
	private static final String USUFRUITIER = "USU";

	private AJParcelleTiers parcelleTiers = new AJParcelleTiers();
	private AJParcelleTiersManager parcelleTiersManager = new AJParcelleTiersManager();;
	private BTransaction transaction = null;

	private transient FWMemoryLog memoryLog;
	private double dNbLecture = 0;
	private double dNbInsertion = 0;
	private double dNbErreur = 0;
	private String numeroParcelleMemorise = new String();
	private BSession session = null;
	private String userEMail = new String();
	/**
	 * @see brisaren.framework.filetransfer.FWDataTxtFileReader#_readProperties(java.util.Hashtable)
	 */
	@Override
	protected void _readProperties(Hashtable hValue) {
		// incrémente le comptage du nombre de lecture
		dNbLecture++;

		// initialisation du manager
		parcelleTiersManager = new AJParcelleTiersManager();
		// The manager is rebuilt per line so the search filters of the previous line do not carry
		// over; transaction must already be set, which only _repriseUsufruitier does before
		// load().
		parcelleTiersManager.setSession(transaction.getSession());
		parcelleTiersManager.setForIdNoParcelle(hValue.get("numero").toString());
		parcelleTiersManager.setForTypeTiers(USUFRUITIER);

		// recherche des tiers correspondant au numero de parcelle
		try {
			// A failed search is only logged; size() then decides whether any deletion happens.
			parcelleTiersManager.find(transaction);
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}

		// si des tiers existent et que la parcelle n'a pas encore été traitée
		boolean parcelleEffacee = false;
		if (parcelleTiersManager.size() > 0
				&& !numeroParcelleMemorise.equalsIgnoreCase(hValue.get("numero").toString())) {
			numeroParcelleMemorise = hValue.get("numero").toString();
			parcelleEffacee = true;
			for (int i = 0; i < parcelleTiersManager.size(); i++) {
				try {
					// recherche les tiers correspondant à la parcelle et
					// appelle la méthode d'effacement
					parcelleTiers = (AJParcelleTiers) parcelleTiersManager.getEntity(i);
					parcelleTiers.delete(transaction);
				} catch (Exception e) {
					_traiteMsg(e.toString());
				}
			}
		} else {
			numeroParcelleMemorise = hValue.get("numero").toString();
		}

		// on reinitialise le champ de parcelle pour le renseigner
		parcelleTiers = new AJParcelleTiers();
		parcelleTiers.setSession(transaction.getSession());
		parcelleTiers.setIdNoParcelle(hValue.get("numero").toString());

		// sexe de l'usufruitier
		parcelleTiers.setGenreTiers("");

		// récupère le nom de l'usufruitier
		parcelleTiers.setNomTiers(hValue.get("nom_usufruitier").toString());

		String dateNais = hValue.get("date_n").toString();
		if (dateNais.length() > 0) {
			// Cuts the last 9 characters, leaving "aaaa-mm-jj" for _traiteDate; e.g. "1950-03-12
			// 00:00:00" (19 chars) gives "1950-03-12". A value shorter than 9 characters throws
			// here and is not caught, unlike the manager and add calls.
			dateNais = dateNais.substring(0, dateNais.length() - 9);
			parcelleTiers.setDateNaisTiers(_traiteDate(dateNais));
		} else {
			parcelleTiers.setDateNaisTiers("0");
		}

		// récupère la source de la donnée
		parcelleTiers.setOrigineTiers(hValue.get("origine").toString());

		// récupère le taux numérateur de la propriété de la parcelle par le
		// tiers
		parcelleTiers.setTauxQPartNum(hValue.get("numerateur").toString());

		// récupère le taux dénominateur de la propriété de la parcelle par le
		// tiers
		parcelleTiers.setTauxQPartDen(hValue.get("denominateur").toString());

		// As for the birth date, an empty update date is replaced by "0".
		String dateMaj = hValue.get("date_MAJ").toString();
		if (dateMaj.length() > 0) {
			dateMaj = dateMaj.substring(0, dateMaj.length() - 9);
			parcelleTiers.setDateMutation(_traiteDate(dateMaj));
		} else {
			parcelleTiers.setDateMutation("0");
		}

		String datePJ = hValue.get("datePJ").toString();
		if (datePJ.length() > 0) {
			datePJ = datePJ.substring(0, datePJ.length() - 9);
			parcelleTiers.setDateRf(_traiteDate(datePJ));
		} else {
			parcelleTiers.setDateRf("0");
		}

		// place le type de tiers
		parcelleTiers.setTypeTiers(USUFRUITIER);

		// appel de la méthode d'ajout dans la BDD
		try {
			parcelleTiers.add(transaction);
		} catch (Exception e) {
			_traiteMsg(e.toString());
		}

		// Each line is committed or rolled back on its own, so the deletes done above for a parcel
		// are committed together with its first insertion, or undone with it.
		if (!parcelleTiers.hasErrors()) {
			dNbInsertion++;
			try {
				transaction.commit();
			} catch (Exception e) {
				_traiteMsg(e.toString());
			}
		} else {
			dNbErreur++;
			if (parcelleEffacee) {
				numeroParcelleMemorise = new String();
			}
			try {
				transaction.rollback();
			} catch (Exception e) {
				_traiteMsg(e.toString());
			}
		}
	}

	/**
	 * Lance la reprise des usufruitiers à partir du fichier du lecteur donné.
	 */
	protected void _repriseUsufruitier(AJRepriseUsufruitier p) throws Exception {
		try {
			p.parse();
		} catch (Exception e) {
			_traiteMsg(p.getErreursString());
		}

		// The load only runs when parse() reported no errors; the counters are logged in either
		// case and stay at 0 then.
		if (!p.hasErreurs()) {
			try {
				transaction = new BTransaction(getSession());
				System.out.println("-> Lancement   : " + p.getClass().getName());
				System.out.println("-> Heure début : " + Calendar.getInstance().getTime());
				_traiteMsg("-> Heure début : " + Calendar.getInstance().getTime());

				System.out.println("-> Lancement de la reprise...");
				/* Start transaction */
				parcelleTiersManager.changeManagerSize(0);
				// The transaction is opened before load() because _readProperties commits or rolls
				// back on it for every line.
				transaction.openTransaction();
				p.load();

			} catch (Exception e) {
				e.printStackTrace();
				_traiteMsg("erreur a la ligne : " + p.getNbLignes() + " : " + e.toString()
						+ (e.getCause() != null ? " / " + e.getCause().toString() : ""));
			} finally {
				// Closed even when load() stops on an exception, whose message gives the line count
				// reached and the exception.
				transaction.closeTransaction();
			}
		}
		// Message final permettant de controler la progression
		_traiteMsg("-> Heure Fin : " + Calendar.getInstance().getTime());
		// Counters are read from p, the reader that actually processed the lines, not from this
		// instance.
		_traiteMsg("-> Reprise terminée Nb de lecture     : " + p.dNbLecture);
		_traiteMsg("->                  Nb de insertion   : " + p.dNbInsertion);
		_traiteMsg("->                  Nb d'erreur       : " + p.dNbErreur);
	}

	/**
	 * envoie le journal des messages par e-mail
	 * 
	 */
	private void _sendMail() {
		getMemoryLog().sendMail(getUserEMail(), "Reprise des Usufruitiers en totalité");
	}

	/**
	 * @param msg
	 *            message à ajouter au journal
	 */
	private void _sendMsg(String msg) {
		// Each message is logged under code "401001" with a blank third argument.
		getMemoryLog().logMessage(msg, "401001", " ");
	}

	/**
	 * @param aDateInverse
	 *            : date dans le format aaaa-mm-jj ...
	 * @return la date convertie en JADate
	 */
	private String _traiteDate(String aDateInverse) {
		JADate aDate = new JADate();

		int day = 0;
		int month = 0;
		int year = 0;

		// Expects positions 0-3 year, 5-6 month and from 8 day; any other layout makes parseInt or
		// substring throw.
		year = (Integer.parseInt(aDateInverse.substring(0, 4)));
		month = (Integer.parseInt(aDateInverse.substring(5, 7)));
		// The day takes everything from position 8 to the end, so trailing text left after the cut
		// makes parseInt fail.
		day = (Integer.parseInt(aDateInverse.substring(8)));
		aDate.setDay(day);
		aDate.setMonth(month);
		aDate.setYear(year);

		return aDate.toString();
	}

	private void _traiteMsg(String msg) {
		System.out.println(msg);
		_sendMsg(msg);
	}

	/**
	 * Returns the memoryLog.
	 * 
	 * @return FWMemoryLog
	 */
	public FWMemoryLog getMemoryLog() {
		if (memoryLog == null) {
			memoryLog = new FWMemoryLog();
		}
		// The session is reapplied on every call, so a session set after the log was created is
		// still used when sending.
		memoryLog.setSession(getSession());
		return memoryLog;
	}

	public String getNumeroParcelleMemorise() {
		return numeroParcelleMemorise;
	}

	public AJParcelleTiers getParcelleTiers() {
		return parcelleTiers;
	}

	public AJParcelleTiersManager getParcelleTiersManager() {
		return parcelleTiersManager;
	}

	public BSession getSession() {
		return session;
	}

	public String getUserEMail() {
		return userEMail;
	}

	public static void main(String[] args) {
		AJRepriseUsufruitier p = new AJRepriseUsufruitier();
		try {
			p.setUserEMail("operateur@mail.example");
			BISession sessionApi = BrisarenServer.getCurrentSystem().getApplication("BAMBOU")
					.newSession("USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
			p.setSession((BSession) sessionApi);
			// modification du nom du fichier si différent
			p.setFilename(AJRepriseUsufruitier.NOMFICHIER);

			// si un ou deux arguments sont passés, à considéré comme nom de
			// nouveau fichier et/ou mail a envoyer
			// ne pas oublier les doubles prends"\\" dans le chemin
			if (args.length == 1) {
				p.setUserEMail(args[0].toString());
			}
			if (args.length == 2) {
				p.setUserEMail(args[0].toString());
				p.setFilename(args[1].toString());
			}

			p._repriseUsufruitier(p);

		} catch (Exception e) {
			e.printStackTrace();
			p._traiteMsg(e.toString());
		} finally {
			// The journal is mailed in every case, even after an exception, before the JVM is
			// stopped.
			p._sendMail();
			System.exit(0);
		}
	}

	/**
	 * Sets the memoryLog.
	 * 
	 * @param newMemoryLog
	 *            The memoryLog to set
	 */
	public void setMemoryLog(FWMemoryLog newMemoryLog) {
		memoryLog = newMemoryLog;
	}

	/**
	 * @param newNumeroParcelleMemorise
	 */
	public void setNumeroParcelleMemorise(String newNumeroParcelleMemorise) {
		numeroParcelleMemorise = newNumeroParcelleMemorise;
	}

	/**
	 * @param newParcelleTiers
	 */
	public void setParcelleTiers(AJParcelleTiers newParcelleTiers) {
		parcelleTiers = newParcelleTiers;
	}

	/**
	 * @param newParcelleTiersManager
	 */
	public void setParcelleTiersManager(AJParcelleTiersManager newParcelleTiersManager) {
		parcelleTiersManager = newParcelleTiersManager;
	}

	/**
	 * Sets the session.
	 * 
	 * @param newSession
	 *            The session to set
	 */
	public void setSession(BSession newSession) {
		session = newSession;
	}

	/**
	 * Sets the userEMail.
	 * 
	 * @param newUserEMail
	 *            The userEMail to set
	 */
	public void setUserEMail(String newUserEMail) {
		userEMail = newUserEMail;
	}

}
