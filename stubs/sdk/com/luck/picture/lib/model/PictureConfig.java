// Stand-in for PictureSelector's PictureConfig: "picks" the pictures found in the device's Pictures folder and previews pictures in the app's PhotoBrowse screen.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.entity.LocalMedia;

import org.json.JSONArray;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PictureConfig {
    private static final String PREVIEW_ACTIVITY = "com.quaviza.ljbc.shop.activity.PhotoBrowse";
    private static PictureConfig pictureConfig;

    private final FunctionConfig config;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private PictureConfig(FunctionConfig config) {
        this.config = config;
    }

    public static synchronized void init(FunctionConfig config) {
        pictureConfig = new PictureConfig(config != null ? config : new FunctionConfig());
    }

    public static synchronized PictureConfig getPictureConfig() {
        if (pictureConfig == null) {
            pictureConfig = new PictureConfig(new FunctionConfig());
        }
        return pictureConfig;
    }

    /**
     * No picker screen opens, unlike PictureSelector. The media already selected come first. Then
     * .jpg, .jpeg and .png files from the public Pictures folder are added in name order, skipping
     * paths already chosen, until maxSelectNum is reached. Nothing is delivered when there are no
     * such files or the callback is null.
     */
    public void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        File[] pictures = findPictures();
        if (pictures.length == 0 || callback == null) {
            return;
        }
        final List<LocalMedia> result = new ArrayList<>();
        Set<String> chosen = new HashSet<>();
        if (config.getSelectMedia() != null) {
            for (LocalMedia media : config.getSelectMedia()) {
                result.add(media);
                chosen.add(media.getPath());
            }
        }
        int max = config.getMaxSelectNum();
        for (File picture : pictures) {
            if (result.size() >= max) {
                break;
            }
            String path = picture.getAbsolutePath();
            if (chosen.contains(path)) {
                continue;
            }
            // Nothing is compressed here, unlike the library: the compressed path is the original
            // file.
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCompressPath(path);
            media.setCompressed(true);
            result.add(media);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSelectSuccess(result);
            }
        });
    }

    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        JSONArray paths = new JSONArray();
        if (medias != null) {
            for (LocalMedia media : medias) {
                String path = media.getPath();
                if (path == null || path.isEmpty()) {
                    path = media.getCompressPath();
                }
                paths.put(path == null ? "" : path);
            }
        }
        Intent intent = new Intent();
        intent.setClassName(context, PREVIEW_ACTIVITY);
        intent.putExtra("SHOW_PIC", paths.toString());
        intent.putExtra("LOCATION", String.valueOf(position));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static File[] findPictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return files;
    }
}
