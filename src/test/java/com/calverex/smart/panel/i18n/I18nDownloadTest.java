/*
 * Tests how ThingPanelI18nEntrance fetches a product's panel texts. A catalog written before any
 * test gives one product an English pack. The first updateI18n downloads that pack into a file
 * under the app's files dir and marks the key as downloaded. Later calls are answered from that
 * file even when the cloud refuses, and getI18nMap reads the same data. An empty pack is also
 * marked as done, but switching the device language makes it due again.
 */
package com.calverex.smart.panel.i18n;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance;
import com.hd.poolmr.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Panel language packs as the device library asks for them (ThingPanelI18nEntrance.updateI18n, then
 * getI18nMap): downloaded once into the cache files, then read from there.
 */
@RunWith(RobolectricTestRunner.class)
public class I18nDownloadTest {
    private static final String PID = "i18n-pid";

    /**
     * Runs once before the tests. It writes the product catalog as JSON and points the
     * "calverex.products" system property at it, so the cloud finds the pack for PID.
     */
    @BeforeClass
    public static void product() throws Exception {
        File products = File.createTempFile("products", ".json");
        products.deleteOnExit();
        Files.write(products.toPath(), ("[{\"productId\": \"" + PID + "\", \"name\": \"Robot\","
                + " \"i18n\": {\"en\": {\"dp_fault_1\": \"Wheel stuck\"}}}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("calverex.products", products.getPath());
    }

    /**
     * Both successes and error codes go into one list. A size of 1 means exactly one callback
     * fired, and an error shows up as its code rather than failing the test. The looper is idled
     * before returning, so the list is complete.
     */
    private static List<Object> update(I18nRequestParam param) {
        List<Object> answers = new ArrayList<>();
        ThingPanelI18nEntrance.getInstance().updateI18n(param, new IThingResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                answers.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        });
        SignedIn.idle();
        return answers;
    }

    @Test
    public void packIsDownloadedToTheCacheOnceThenReadFromIt() throws Exception {
        SignedIn.newAccount("i18n@mail.example");
        I18nRequestParam param = new I18nRequestParam(PID, "1.0", 42L);
        I18nKey key = I18nRequestMapperKtKt.toI18nKey(param);
        assertTrue(I18nDownloadStatus.INSTANCE.needsDownload(key));

        assertEquals(1, update(param).size());
        // The cache name joins product id and version ("i18n-pid_1.0") with the request's 42L.
        File cache = new File(I18nFilePaths.INSTANCE.buildFilePath("i18n-pid_1.0", 42L));
        // Canonical paths make the containment check hold even if either path goes through a link.
        assertTrue(cache.getCanonicalPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getCanonicalPath()));
        assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("Wheel stuck"));
        assertFalse(I18nDownloadStatus.INSTANCE.needsDownload(key));

        // Signed out, the cloud refuses the download: the second call is answered from the cache.
        LocalCloud.get().logout();
        // After logout the answer is still a success carrying the cached map, not an error code.
        assertEquals("[{\"en\":{\"dp_fault_1\":\"Wheel stuck\"}}]", update(param).toString());
        assertEquals("Wheel stuck", ThingPanelI18nEntrance.getInstance().getI18nMap(param).get("en").get("dp_fault_1"));
    }

    @Test
    public void emptyPackIsNotFetchedAgainUntilTheLanguageChanges() {
        SignedIn.newAccount("empty@mail.example");
        // This product is not in the catalog, so the cloud answers with an empty pack, shown as
        // "[{}]".
        I18nRequestParam param = new I18nRequestParam("no-texts-pid", "1.0", 7L);
        I18nKey key = I18nRequestMapperKtKt.toI18nKey(param);

        assertEquals("[{}]", update(param).toString());
        // An empty answer still counts as downloaded, so it is not asked for again.
        assertFalse(I18nDownloadStatus.INSTANCE.needsDownload(key));
        // Changing the locale to French makes the same key due again, so the download state
        // follows the language.
        RuntimeEnvironment.setQualifiers("fr");
        assertTrue(I18nDownloadStatus.INSTANCE.needsDownload(key));
    }
}
