/*
 * Builds a fixed-width text file with one line per claim of the chosen year and mails it as an
 * attachment. start loads every matching claim through AJSinistreManager and skips settled claims
 * whose paid total is at most 1. It joins numbered fields from dates, user codes and amounts into
 * each line. A running number restarts whenever the genre changes between consecutive records, and
 * genre 89 lines carry seven extra characters. The file is closed before the SMTP settings are
 * read and the mail is sent; main sets the year and recipient, runs start and ends the JVM.
 */
package brisaren.bambou.db.sinistre;

import brisaren.bambou.db.AJCode;
import brisaren.framework.messaging.FWSmtpClient;
import brisaren.globall.db.BApplication;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

public class AJSinistreListeAEAI implements Serializable
{

	/**
	 * Year used both as the claim-year filter and in the mail subject and body.
	 */
	private String annee = new String();
	/**
	 * Optional; start creates a BAMBOU session when none was set, and the mail settings are then
	 * read from that session's application.
	 */
	private brisaren.globall.db.BSession session = null;
	private java.lang.String userEMail = new String();

	public String getAnnee()
	{
		return annee;
	}

	public brisaren.globall.db.BSession getSession()
	{
		return session;
	}

	/**
	 * Retourne l'UserEMail.
	 * @return String
	 */
	public java.lang.String getUserEMail()
	{
		return userEMail;
	}

	/**
	 * Point d'entrée si lancement depuis le main.
	 */
	public static void main(String[] args)
	{
		try
		{
			AJSinistreListeAEAI sinistreAEAI = new AJSinistreListeAEAI();
			sinistreAEAI.setUserEMail("utilisateur@mail.example");
		
			sinistreAEAI.setAnnee("2001");
		

			sinistreAEAI.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Runs even after an exception, and ending the JVM is what triggers the deleteOnExit
			// removal of the temporary file.
			System.exit(0);
		}
	}

	public void setAnnee(String newAnnee)
	{
		annee = newAnnee;
	}

	public void setSession(brisaren.globall.db.BSession newSession)
	{
		session = newSession;
	}

	/**
	 * Met à jour l'UserEMail.
	 * @param newUserEMail The UserEMail to set
	 */
	public void setUserEMail(java.lang.String newUserEMail)
	{
		userEMail = newUserEMail;
	}

	/**
	 * Génère la liste AEAI de l'année dans un fichier temporaire et l'envoie par e-mail.
	 */
	public void start()
	{
		try
		{

			// The work directory comes from the BAMBOU property workPath; if createTempFile fails
			// there, the outer catch only prints the trace and nothing is sent.
			String workPath = ((BApplication) BrisarenServer.getCurrentSystem().getApplication("BAMBOU")).getProperty("workPath");

			File file = File.createTempFile("ListeAEAI", ".txt", new File(workPath));
			// The list only has to exist long enough to be mailed, so it is removed when the JVM
			// ends.
			file.deleteOnExit();

			FileOutputStream fileOs = null; // stream vers le fichier temporaire
			PrintStream fileOut = null;

			// on stocke le numéro de dossier du sinistre qui a provoqué le plantage
			String vNoSinistre = new String("");
			try
			{
				fileOs = new FileOutputStream(file);
				fileOut = new PrintStream(fileOs);

				AJSinistre sinistre = null;
				AJSinistreManager sinistreManager = new AJSinistreManager();
				if (this.getSession() == null)
				{
					this.setSession(new BSession("BAMBOU"));
				}
				sinistreManager.setSession(this.getSession());
				sinistreManager.setForAnneeSinistre(this.getAnnee());
				sinistreManager.setTri1("1");
				// Year filter and sort option must be set before find; SIZE_NOLIMIT loads all
				// matching claims in one pass.
				sinistreManager.find(BManager.SIZE_NOLIMIT);

				String vLigne = new String("");
				String vSommeAss = new String("");
				String vSommeAss1 = new String("");
				String vSommeAss2 = new String("");
				int vSommeAss1Int = 0;
				int vSommeAss2Int = 0;

				// cptFeuElement is the running number written as fields 9 to 13; memGenreSinistre
				// holds the genre of the previous record read.
				int cptFeuElement = 0;
				String memGenreSinistre = new String("");

				for (int i = 0; i < sinistreManager.size(); i++)
				{
					sinistre = (AJSinistre) sinistreManager.getEntity(i);
					// Kept outside the try so the catch can print the dossier being processed when
					// a failure occurred.
					vNoSinistre = sinistre.getIdDossier();

					// Numbering restarts when the genre differs from the previous record's, e.g.
					// genres A, A, B give 1, 2, 1; genres that alternate in the manager's order
					// restart each time.
					if (!memGenreSinistre.equalsIgnoreCase(sinistre.getIdGenre()))
					{
						cptFeuElement = 0;
						memGenreSinistre = sinistre.getIdGenre();
					}

					boolean vAnnule = false;
					if (!JAUtil.isIntegerEmpty(sinistre.getDateLiquidation()))
					{
						// A settled claim (non-empty liquidation date) whose rounded paid total
						// has an integer part of 1 or less, e.g. "1.00", is dropped and does not
						// use a number.
						if (Integer
							.parseInt(sinistre.getTotalPayeArrondi().substring(0, sinistre.getTotalPayeArrondi().indexOf(".")))
							<= 1)
						{
							vAnnule = true;
						}
					}

					if (!vAnnule)
					{

						// Incremented only for written lines, so the numbers stay consecutive
						// within a genre.
						cptFeuElement++;

						// Champ 1  à   2 => bordereau
						vLigne = "26";
						// Champ 3  à   8 => date accident
						vLigne = vLigne + sinistre.getDateSinistre().substring(0, 2);
						// With the line above, a date of the form DD.MM.YYYY yields DD, MM and,
						// from index 8, the last two year digits: six characters in all.
						vLigne = vLigne + sinistre.getDateSinistre().substring(3, 5);
						vLigne = vLigne + sinistre.getDateSinistre().substring(8);
						// Champ 9  à 13 => code mutation
						vLigne = vLigne + JAUtil.rightPadInteger(String.valueOf(cptFeuElement), 5);
						// Champ 14 à 15 => Nature de l'entreprise---Destination
						vLigne = vLigne + JAUtil.rightPadInteger(((AJCode) sinistre.getDestination()).getCurrentCodeUtilisateur().getCodeUtilisateur(), 2);

						// Champ 16 à 17 => nature de l'accident---Cause
						vLigne = vLigne + JAUtil.rightPadInteger(((AJCode) sinistre.getCause()).getCurrentCodeUtilisateur().getCodeUtilisateur(), 2);

						if (!JAUtil.isIntegerEmpty(sinistre.getMtAssure()))
						{

							vSommeAss = sinistre.getMtAssure();
							// The integer part is divided by 1000 and rounded half up from its
							// last three digits, e.g. "1234567.00" gives 1234, then 1235 because
							// 567 >= 500; it needs at least three digits or the substring throws
							// and the whole run stops.
							vSommeAss1 = vSommeAss.substring(0, vSommeAss.indexOf("."));
							vSommeAss2 = vSommeAss1.substring(vSommeAss1.length() - 3);

							vSommeAss1Int = Integer.parseInt(vSommeAss1) / 1000;
							vSommeAss2Int = Integer.parseInt(vSommeAss2);

							if (vSommeAss2Int >= 500)
							{
								vSommeAss1Int++;
							}
							// Champ 18 à 24 => Somme assurée (en milliers, arrondie)
							vLigne = vLigne + JAUtil.rightPadInteger(new Integer(vSommeAss1Int).toString(), 7);
						} else
						{
							// Champ 18 à 24 => Somme assurée
							vLigne = vLigne + "0000000";
						}

						// An unsettled claim reports its reserve amount and a settled one its
						// rounded paid total, both cut at the decimal point.
						if (JAUtil.isIntegerEmpty(sinistre.getDateLiquidation()))
						{
							// Champ 25 à 33 => Montant sinistre
							vLigne = vLigne + JAUtil.rightPadInteger(sinistre.getMtSinistreReserve().substring(0, sinistre.getMtSinistreReserve().indexOf(".")), 9);
						} else
						{
							// Champ 25 à 33 => Montant sinistre
							vLigne = vLigne + JAUtil.rightPadInteger(sinistre.getTotalPayeArrondi().substring(0, sinistre.getTotalPayeArrondi().indexOf(".")), 9);
						}

						// Only genre 89 lines get fields 34 to 40; all other lines end after field
						// 33.
						if (sinistre.getIdGenre().equalsIgnoreCase("89"))
						{
							if (!JAUtil.isIntegerEmpty(sinistre.getIdCauseResponsabilite()))
							{

								// The digit written is the responsibility-cause id minus 97, e.g.
								// id 98 writes 1.
								if (!JAUtil.isIntegerEmpty(sinistre.getIdCauseResponsabilite()))
								{
									// Champ 34 => conjoint responsable
									vLigne = vLigne + new Integer(Integer.parseInt(sinistre.getIdCauseResponsabilite()) - 97).toString();
								} else
								{
									// Champ 34 => conjoint responsable
									vLigne = vLigne + " ";
								}

								// Champ 35 à 37 => conjoint mort
								vLigne = vLigne + JAUtil.rightPadInteger(sinistre.getNbrMort(), 3);

								// Champ 38 à 40 => conjoint blessé
								vLigne = vLigne + JAUtil.rightPadInteger(sinistre.getNbrBlesse(), 3);
							} else
							{
								// Champ 34 => conjoint responsable
								vLigne = vLigne + " ";
								// Champ 35 à 40 => conjoint mort et blessé
								vLigne = vLigne + "000000";
							}
						}

						// on imprime
						fileOut.println(vLigne);
					}

				}

				// Flushed and closed before sending so the mailer reads a complete attachment.
				fileOut.flush();
				fileOut.close();

				// ######## envoi e-mail #########
				String err = null;
				FWSmtpClient smtpClient = new FWSmtpClient();
				// The mail host defaults to localhost when mailHostName is not set.
				String hostName =
					((BApplication) BrisarenServer.getCurrentSystem().getApplication(getSession().getApplicationId())).getProperty(
						"mailHostName",
						"localhost");
				smtpClient.setHostName(hostName);

				int port = 25;
				try
				{
					// A non-numeric mailHostPort falls back to 25 instead of aborting the mailing.
					port =
						Integer.parseInt(
							((BApplication) BrisarenServer.getCurrentSystem().getApplication(getSession().getApplicationId())).getProperty(
								"mailHostPort",
								"25"));
				} catch (Exception e)
				{
					port = 25;
				}
				smtpClient.setHostPort(port);
				String sender =
					((BApplication) BrisarenServer.getCurrentSystem().getApplication(getSession().getApplicationId())).getProperty("mailDefaultSender");
				// Without mailDefaultSender the application id is used as the sender.
				if (sender == null)
				{
					sender = getSession().getApplicationId();
				}
				smtpClient.setSender(sender);
				// Subject and body carry the same year text, the recipient is userEMail and the
				// temporary file is attached by its absolute path.
				err =
					smtpClient.sendMail(
						null,
						this.getUserEMail(),
						null,
						null,
						new StringBuffer("Liste AEAI pour l'année ").append(this.getAnnee()).toString(),
						new StringBuffer("Liste AEAI pour l'année ").append(this.getAnnee()).toString(),
						file.getAbsolutePath());

			} catch (Exception e)
			{
				// The dossier id of the last claim read is printed before the trace; the file may
				// hold a partial list at that point.
				System.out.println(vNoSinistre);
				e.printStackTrace();

			}
		} catch (Exception e)
		{
			e.printStackTrace();

		}
	}
}
