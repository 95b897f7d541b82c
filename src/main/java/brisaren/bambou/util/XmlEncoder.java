/*
 * Writes the readable properties of one object into an XML file through reflection. parse collects
 * the object's public get/is methods that take no argument and calls each one. For each, it adds a
 * property element holding the value under a root named after the object's class. The DOM is then
 * written, indented, to the given file, and the file's parent directories are created first.
 */
package brisaren.bambou.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * XmlEncoder
 * <p>
 * Ecrit les propriétés d'un objet (ses getters) dans un fichier XML.
 * <p>
 */
public class XmlEncoder {
    /**
     * This is the object whose getters parse reads. It is fixed by the constructor and can be read
     * again on each call to parse.
     */
    private Object objet;

    /**
     * Constructeur.
     * 
     * @param objet l'objet dont les propriétés sont écrites
     */
    public XmlEncoder(Object objet) {
        this.objet = objet;
    }

    /**
     * parse. Ecrit un élément par propriété lisible (getXxx / isXxx sans paramètre) dans le fichier.
     * 
     * @param fileName le fichier XML à écrire
     */
    public void parse(String fileName) throws ParserConfigurationException, SAXException, IOException,
            TransformerException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element racine = doc.createElement(objet.getClass().getSimpleName());
        racine.setAttribute("class", objet.getClass().getName());
        doc.appendChild(racine);

        Method[] methodes = objet.getClass().getMethods();
        // getMethods returns methods in no particular order, so sorting by name keeps the elements
        // in the same order from one run to the next. The list includes public methods inherited
        // from superclasses.
        Arrays.sort(methodes, Comparator.comparing(Method::getName));
        for (Method m : methodes) {
            String nom = m.getName();
            // This is the length of the prefix to drop, or 0 when the name starts with neither get
            // nor is. For example, getNomDossier gives 3 and the property name nomDossier.
            int debut = nom.startsWith("get") ? 3 : (nom.startsWith("is") ? 2 : 0);
            // Skips names that are only the prefix, methods with parameters, static or void
            // methods, and getClass, which every object has.
            if ((debut == 0) || (nom.length() == debut) || (m.getParameterCount() > 0)
                    || Modifier.isStatic(m.getModifiers()) || (m.getReturnType() == Void.TYPE)
                    || nom.equals("getClass")) {
                continue;
            }
            Object valeur;
            try {
                // A getter that throws is left out of the file instead of stopping the export.
                valeur = m.invoke(objet);
            } catch (Exception e) {
                continue;
            }
            Element propriete = doc.createElement("property");
            propriete.setAttribute("name", Character.toLowerCase(nom.charAt(debut)) + nom.substring(debut + 1));
            // A null value gives an empty property element, so the property's name still appears
            // in the file.
            if (valeur != null) {
                propriete.setTextContent(String.valueOf(valeur));
            }
            racine.appendChild(propriete);
        }

        File fichier = new File(fileName);
        // A bare file name has no parent directory, which is why null is checked here.
        if (fichier.getParentFile() != null) {
            fichier.getParentFile().mkdirs();
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(fichier));
    }
}
