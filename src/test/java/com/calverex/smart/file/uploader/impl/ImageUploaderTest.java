/*
 * Writes a small file into the app cache and uploads it with ImageUploader for the "feedback"
 * kind. The test then checks the returned cloud key and that the cloud stored the same bytes. The
 * upload answers on the main looper, so the key is only read after SignedIn.idle.
 */
package com.calverex.smart.file.uploader.impl;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.hd.poolmr.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picture sent to the cloud (the SDK stand-in) with ImageUploader.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Test
    public void uploadSendsThePictureToTheCloud() throws Exception {
        SignedIn.newAccount("upload@mail.example");
        // The content matters only as a byte-for-byte comparison at the end.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wheel.jpg");
        Files.write(file.toPath(), picture);
        // A one-element array lets the anonymous callback hand the key back, since captured locals
        // must be effectively final.
        String[] key = new String[1];

        new ImageUploader("feedback", file, 2f, 5).upload(new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                key[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        SignedIn.idle();

        // The key is passed as the message, so a failure shows what came back.
        assertTrue(key[0], key[0].startsWith("feedback/image/"));
        // The cloud's copy of the file must match the local bytes exactly.
        assertArrayEquals(picture, Files.readAllBytes(LocalCloud.get().uploadedFile(key[0]).toPath()));
    }
}
