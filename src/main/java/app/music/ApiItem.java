/*
 * Plain holder pairing a display name with the url given to its constructor, kept as value.
 */
package app.music;

import java.util.ArrayList;

public class ApiItem {

    public static ArrayList<ApiItem> registry = new ArrayList<ApiItem>();


    public String name;
    public String value;


    public ApiItem(String id, String name, String url) {
        this.name = name;
        this.value = url;
    }

}
