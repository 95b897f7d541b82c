package brisaren.bambou.print;

import brisaren.framework.printing.FWDocument;

/**
 * Classe qui va s'occuper d'imprimer le follow up
 * 
 *  
 */
public class AJPrintFollow extends FWDocument {

	/**
	 * Constructeur de AJPrintFollow.
	 * 
	 * @throws java.lang.Exception si erreur
	 */
	public AJPrintFollow() throws Exception {
		super("BAMBOU");

	}

	/**
	 * Permet d'imprimer le follow up.
	 * 
	 * @return Une chaîne de caractères contenant du VBScript et destinée à
	 *         être insérée dans une page HTML
	 */
	public String impressionFollow()  {

		StringBuffer cmd = new StringBuffer();

		// Defines startWord, which opens the file in Word and then runs AutoOpen to run the macro,
		// print and close without saving.
		cmd.append("<SCRIPT LANGUAGE='VBScript'> \n");
		cmd.append("<!-- \n");
		cmd.append("  \tsub startWord (file)\n");
		cmd.append("  \t\tDim WordApp\n");
		cmd.append("  \t\tSet WordApp = CreateObject(\"Word.Application\")\n");
		cmd.append("  \t\tWordApp.visible = true\n");
		cmd.append("  \t\tWordApp.Documents.Open(file)\n");
		cmd.append("  \t    call AutoOpen(WordApp)\n");
		cmd.append("  \tend sub\n");
		cmd.append("\n");
		cmd.append("\tSub AutoOpen(WordApp)\n");
		cmd.append("\n");
		// Runs the "doGedBatch" macro, which the opened document must provide.
		cmd.append("    \t    \twordApp.ActiveDocument.Application.Run \"doGedBatch\"\n");
		// PrintOut false prints in the foreground, so the document is closed only after printing.
		cmd.append("    \t    \twordApp.ActiveDocument.PrintOut false\n");
		cmd.append("        \t\twordApp.ActiveDocument.close false\n");
		cmd.append("        \t\twordApp.quit false\n");
		cmd.append("End Sub\n");
		cmd.append("--> </SCRIPT>\n");

		return cmd.toString();

	}

	/**
	 * Appelle startWord pour le document donné.
	 * 
	 * @param cheminDoc le chemin du document
	 * @return String contenant du Javascript
	 */
	public String appelWord(String cheminDoc) {
		String tmp = null;

		// The generated call needs startWord defined earlier on the page by impressionFollow or
		// ouvertureWord.
		tmp = new String("<script language='javascript'>startWord('");

		// Modification du détail du nom pour que c'est clients windows puisse
		// l'ouvrire dans word.

		StringBuffer finalName = new StringBuffer();
		String nom = new String();
		String car = new String();
		String resu = new String();
		nom = cheminDoc;
		int lNom = nom.length();
		// Escapes characters for a single-quoted JavaScript string: a quote becomes \' and a
		// backslash is doubled, for example C:\a'b becomes C:\\a\'b.
		for (int i = 0; i < lNom; i++) {
			car = nom.substring(i, i + 1);
			if (car.equals("'"))
				resu += "\\";
			resu += car;
			if (car.equals("\\"))
				resu += "\\";
		}
		finalName.append(resu);
		tmp += finalName.toString() + "')</script>";
		return tmp;
	}

	/**
	 * pour lancer une nouvelle fenetre avec un contenu Word
	 * 
	 * @param document
	 * @return String contenant du Javascript
	 */
	public String ouvertureDoc(FWDocument document) {
		String tmp = null;

		tmp = new String("<script language='javascript'>startWord('");

		// Modification du détail du nom pour que c'est clients windows puisse
		// l'ouvrire dans word.

		StringBuffer finalName = new StringBuffer();
		// Clears the model path so only the model name is passed to Word; this changes the given
		// document.
		document.setModelPath("");
		String nom = new String();
		String car = new String();
		String resu = new String();
		nom = document.getModelName();
		int lNom = nom.length();
		for (int i = 0; i < lNom; i++) {
			car = nom.substring(i, i + 1);
			if (car.equals("'"))
				resu += "\\";
			resu += car;
			if (car.equals("\\"))
				resu += "\\";
		}
		finalName.append(resu);
		tmp += finalName.toString() + "')</script>";
		return tmp;
	}

	/**
	 * Permet d'ouvrir un document dans Word.
	 * 
	 * @return Une chaîne de caractères contenant du VBScript et destinée à
	 *         être insérée dans une page HTML
	 */
	public String ouvertureWord() {

		StringBuffer cmd = new StringBuffer();

		// Opens the file in Word only, without running a macro or printing.
		cmd.append("<SCRIPT LANGUAGE='VBScript'> \n");
		cmd.append("<!-- \n");
		cmd.append("  \tsub startWord (file)\n");
		cmd.append("  \t\tDim WordApp\n");
		cmd.append("  \t\tSet WordApp = CreateObject(\"Word.Application\")\n");
		cmd.append("  \t\tWordApp.visible = true\n");
		cmd.append("  \t\tWordApp.Documents.Open(file)\n");
		cmd.append("  \tend sub\n");
		cmd.append("\n");
		cmd.append("--> </SCRIPT>\n");

		return cmd.toString();

	}

}
