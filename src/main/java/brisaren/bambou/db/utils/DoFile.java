package brisaren.bambou.db.utils;

import brisaren.bambou.db.batiment.AJParcelle;

import java.lang.reflect.Field;

/**
 * Fichier de mise à jour des tables de ressources pour le chargement d'un objet spécifique.
 */

public class DoFile {
    /**
     * Same listing of AJParcelle fields as AJDoReadProperties, printed to standard output.
     */
    public static void main(String[] args) {
        AJParcelle bean=new AJParcelle();

//		nom des champs de l'entité
        Field [] lesChamps = bean.getClass().getDeclaredFields();
//		nom du champs
        for (int i=0; i<lesChamps.length; i++) {
            String fieldName = lesChamps[i].getName();

            String fieldType = lesChamps[i].toString();
            // Only fields whose declaration string starts with "private" count; any other field is
            // reported instead.
            if (fieldType.startsWith("private")) {

                // il s'agit d'un codesystème
                if (fieldName.startsWith("cs")) {
                    System.out.println("! Code System : "+fieldName );
                } else {

                    String readFunction = "String";
                    // Only java.lang.Boolean fields get the Boolean read function; every other
                    // type, primitive boolean included, is printed as String.
                    if (fieldType.startsWith("private java.lang.Boolean")) {
                        readFunction = "Boolean";
                    }
                    System.out.println(fieldName+",,"+readFunction+",n,n,0");
                }
            } else {
                System.out.println("! le champs n'est pas private : "+fieldType+" "+fieldName );

            }
        }

    }
}
