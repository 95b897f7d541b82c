package brisaren.bambou.db.utils;

import brisaren.bambou.db.batiment.AJParcelle;

import java.lang.reflect.Field;

/**
 * Fichier de mise à jour des tables de ressources pour le chargement d'un objet spécifique.
 */

public class AJDoReadProperties {
    /**
     * Prints one line per private field of AJParcelle, in a form meant for a resource table file;
     * the sql variable is never used.
     */
    public static void main(String[] args) {

        String sql =                "";
        AJParcelle bean=new AJParcelle();

//		nom des champs de l'entité
        Field [] lesChamps = ((Object)bean).getClass().getDeclaredFields();
//		nom du champs
        for (int i=0; i<lesChamps.length; i++) {
            String fieldName = lesChamps[i].getName();

            String fieldType = lesChamps[i].toString();
            // Field.toString() begins with the modifiers, so this test keeps only fields declared
            // private with no other modifier before it.
            if (fieldType.startsWith("private")) {

                // il s'agit d'un codesystème
                if (fieldName.startsWith("cs")) {
                    System.out.println("! Code System : "+fieldName );
                } else {

                    String readFunction = "String";
                    // Boolean is chosen only for the java.lang.Boolean wrapper; a primitive
                    // boolean field is printed as String.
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
