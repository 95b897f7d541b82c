package brisaren.bambou.util;

import brisaren.globall.util.JAUtil;

import java.util.Collection;

/**
 * Helper methode pour répondre aux besoin generique de programmation
 * <p>
 * Il contients quelques methodes comme isEmpty(collection)
 * <p>
 */
public class AJUtil extends JAUtil {

    /**
     * isempty.
     * 
     * @param maCollection
     * @return boolean
     */
    public static boolean isEmpty(Collection maCollection) {
        // Null is treated the same as an empty collection.
        if ((maCollection == null) || (maCollection.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }
}
