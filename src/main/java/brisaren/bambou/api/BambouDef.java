/*
 * Holds the default application code as a public string constant.
 */
package brisaren.bambou.api;

public class BambouDef {

    public static final String DEFAULT_APPLICATION_BAMBOU = "BAMBOU";

}
