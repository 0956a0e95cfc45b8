/*
 * Holds a list with one AdItem built from the response and its ad JSON; getItems returns the live
 * list.
 */
package cn.obtevel.android.ad;

import org.json.JSONObject;

import java.util.ArrayList;

public final class ActionSequence {
    private ArrayList items = new ArrayList();

    protected ActionSequence(AdResponse response, JSONObject data) {
        this.items.add(new AdItem(response, data));
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
