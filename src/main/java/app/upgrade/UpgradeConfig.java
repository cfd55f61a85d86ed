/*
 * Holds the URL that UpgradeChecker requests; the field is static and non-final.
 */
package app.upgrade;

public class UpgradeConfig {

    public static String baseUrl = "";

}
