// Stand-in for com.esafirm.imagepicker.features.ImagePickerFragment (esafirm android-image-picker, not served): lists real images (the folder named by the system property kippi.gallery.dir, else MediaStore) as tappable thumbnails.
package com.esafirm.imagepicker.features;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImagePickerFragment extends Fragment {
    private ImagePickerInteractionListener interactionListener;
    private final ArrayList<Image> selected = new ArrayList<>();

    public ImagePickerInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(ImagePickerInteractionListener listener) {
        interactionListener = listener;
    }

    private ImagePickerConfig config() {
        Bundle args = getArguments();
        ImagePickerConfig config = args == null ? null : args.getParcelable("ImagePickerConfig");
        return config == null ? new ImagePickerConfig() : config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (interactionListener != null) interactionListener.setTitle(config().getImageTitle());
        BitmapFactory.Options thumbnail = new BitmapFactory.Options();
        thumbnail.inSampleSize = 4;
        // Only mode, limit and imageTitle are read from the config. The library also acts on
        // isShowCamera, isFolderMode and isIncludeVideo, which this stub ignores.
        for (Image image : listImages()) {
            ImageView view = new ImageView(requireContext());
            view.setContentDescription(image.getName());
            view.setAdjustViewBounds(true);
            view.setImageBitmap(BitmapFactory.decodeFile(image.getPath(), thumbnail));
            view.setOnClickListener(v -> toggle(image, view));
            list.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }

    private void toggle(Image image, ImageView view) {
        if (selected.removeIf(it -> it.getId() == image.getId())) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ImagePickerConfig config = config();
            // At the limit this stub drops the earlier picks and keeps the tapped image, whereas
            // the library refuses the extra pick and shows a message.
            if (config.getMode() == 1 || selected.size() >= config.getLimit()) {
                selected.clear();
                ViewGroup parent = (ViewGroup) view.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
            selected.add(image);
            view.setBackgroundColor(Color.BLUE);
        }
        // This stub calls only setTitle and selectionChanged on the listener, and never
        // finishPickImages or cancel as the library does.
        if (interactionListener != null) interactionListener.selectionChanged(new ArrayList<>(selected));
    }

    /** The images of the folder that kippi.gallery.dir names, else the device's MediaStore images. */
    public List<Image> listImages() {
        ArrayList<Image> images = new ArrayList<>();
        String dir = System.getProperty("kippi.gallery.dir");
        if (dir != null) {
            File[] files = new File(dir).listFiles();
            if (files == null) return images;
            Arrays.sort(files);
            List<String> extensions = Arrays.asList("png", "jpg", "jpeg", "webp", "bmp");
            for (File f : files) {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (f.isFile() && extensions.contains(ext)) {
                    images.add(new Image(images.size(), name, f.getAbsolutePath(), Uri.fromFile(f)));
                }
            }
            return images;
        }
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor c = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                String name = c.getString(1);
                String path = c.getString(2);
                images.add(new Image(id, name == null ? "" : name, path == null ? "" : path,
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
            }
        }
        return images;
    }
}
