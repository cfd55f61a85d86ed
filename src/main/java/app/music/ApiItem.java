package app.music;

import java.util.ArrayList;

public class ApiItem {

    public static ArrayList<ApiItem> registry = new ArrayList<ApiItem>();


    public String name;
    public String value;


    public ApiItem(String id, String type, String url) {
        this.name = type;
        this.value = url;
    }

}
