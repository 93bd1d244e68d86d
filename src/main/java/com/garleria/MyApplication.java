/*
 * Starts the process-wide services and keeps the Application object in a static field, for code
 * that has no Context of its own.
 */
package com.garleria;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import io.realm.Realm;

/**
 * Sets up the cart's database and the image loader (in Java, without native code).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so that ApiConfiguration can read resources through getInstance
        // once the Application has been created.
        instance = this;
        Realm.init(this);
        // Buffer memory and the Java transcoder keep Fresco off its native memory and codecs.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true).build(), null, false);
    }
}
