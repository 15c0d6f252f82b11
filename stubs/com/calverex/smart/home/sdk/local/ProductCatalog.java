// Stand-in for the IoT platform SDK (not served by any registry): what the local cloud knows about a
// product id (name, dp schema, category, icon). Products are defined by define(...) or by a JSON file
// named in the system property calverex.products ([{"productId", "name", "schema": [...],
// "category", "iconUrl", "productVer", "i18n": {"<lang>": {"<key>": "<text>"}}}]); an unknown product id gets the name "Device" and an empty
// schema, and a product with no icon the app's placeholder image.
package com.calverex.smart.home.sdk.local;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ProductCatalog {
    private static final Map<String, Product> PRODUCTS = new HashMap<>();
    private static boolean loaded;

    private ProductCatalog() {
    }

    public static final class Product {
        public final String productId;
        public final String name;
        public final String schema;
        public final String category;
        public final String iconUrl;
        public final String productVer;
        /** Panel texts: JSON object language -> key -> text ("{}" when none). */
        public final String i18n;

        Product(String productId, String name, String schema, String category, String iconUrl, String productVer, String i18n) {
            this.productId = productId;
            this.name = TextUtils.isEmpty(name) ? "Device" : name;
            this.schema = TextUtils.isEmpty(schema) ? "[]" : schema;
            this.category = category == null ? "" : category;
            this.iconUrl = TextUtils.isEmpty(iconUrl) ? "android.resource://com.hd.poolmr/drawable/placeholder_image" : iconUrl;
            this.productVer = TextUtils.isEmpty(productVer) ? "1.0.0" : productVer;
            this.i18n = TextUtils.isEmpty(i18n) ? "{}" : i18n;
        }
    }

    /** Defines (or replaces) a product. schemaJson is a JSON array of {"id", "code", ...}; it may be null. */
    public static synchronized void define(String productId, String name, String schemaJson, String category, String iconUrl) {
        PRODUCTS.put(productId, new Product(productId, name, schemaJson, category, iconUrl, null, null));
    }

    public static synchronized Product get(String productId) {
        loadFile();
        Product p = PRODUCTS.get(productId);
        return p != null ? p : new Product(productId, null, null, null, null, null, null);
    }

    private static void loadFile() {
        if (loaded) {
            return;
        }
        loaded = true;
        String path = System.getProperty("calverex.products");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            JSONArray arr = JSON.parseArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (int i = 0; i < arr.size(); i++) {
                JSONObject o = arr.getJSONObject(i);
                Object schema = o.get("schema");
                String schemaJson = schema == null ? null : schema instanceof String ? (String) schema : JSON.toJSONString(schema);
                String pid = o.getString("productId");
                if (!PRODUCTS.containsKey(pid)) {
                    PRODUCTS.put(pid, new Product(pid, o.getString("name"), schemaJson, o.getString("category"),
                            o.getString("iconUrl"), o.getString("productVer"),
                            o.get("i18n") == null ? null : JSON.toJSONString(o.get("i18n"))));
                }
            }
        } catch (Exception e) {
            Log.w(LocalCloud.TAG, "cannot read products from " + path + ": " + e);
        }
    }
}
