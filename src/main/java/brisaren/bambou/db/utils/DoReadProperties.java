/*
 * Its main method has an empty body, so running it does nothing.
 */
package brisaren.bambou.db.utils;

public class DoReadProperties {
    public static void main(String[] args) {
    }
}
