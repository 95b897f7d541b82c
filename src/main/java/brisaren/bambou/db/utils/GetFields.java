/*
 * Declares nothing itself; running it runs the main method inherited from AJDoReadProperties.
 */
package brisaren.bambou.db.utils;

public class GetFields extends AJDoReadProperties {
}
