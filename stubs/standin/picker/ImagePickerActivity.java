// Stand-in for the picture pickers of beautifylib and Album (the device gallery): lists the device's pictures
// (MediaStore, then the Pictures and DCIM folders) and returns the chosen paths as "image_paths" and "result_param".
package standin.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yyx.beautifylib.model.BLResultParam;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_MAX = "max", EXTRA_COLOR = "color", RESULT_PATHS = "image_paths";
    private final ArrayList<String> chosen = new ArrayList<>();
    private int max;
    private TextView title;

    public static Intent intent(Activity from, int max, int color) {
        return new Intent(from, ImagePickerActivity.class).putExtra(EXTRA_MAX, max).putExtra(EXTRA_COLOR, color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, 0xFF3F51B5));
        title = text("");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = text("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith();
            }
        });
        bar.addView(done);
        root.addView(bar);
        final ArrayList<String> paths = findPictures();
        if (paths.isEmpty()) {
            TextView empty = text("没有图片");
            empty.setTextColor(Color.GRAY);
            root.addView(empty);
        }
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView v = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                v.setLayoutParams(new AbsListView.LayoutParams(size, size));
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(paths.get(position), o);
                o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / Math.max(1, size));
                o.inJustDecodeBounds = false;
                v.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), o));
                v.setAlpha(chosen.contains(paths.get(position)) ? 0.4f : 1f);
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (chosen.remove(path)) {
                    view.setAlpha(1f);
                } else if (chosen.size() >= max) {
                    Toast.makeText(ImagePickerActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                } else {
                    chosen.add(path);
                    view.setAlpha(0.4f);
                    if (max == 1) {
                        finishWith();
                    }
                }
                showCount();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private TextView text(String s) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(17);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(32, 32, 32, 32);
        return t;
    }

    private void showCount() {
        title.setText("选择图片 " + chosen.size() + "/" + max);
    }

    private void finishWith() {
        if (chosen.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, chosen)
                    .putExtra("result_param", new BLResultParam(chosen)));
        }
        finish();
    }

    private ArrayList<String> findPictures() {
        Set<String> found = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null && new File(c.getString(0)).isFile()) {
                    found.add(c.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // no media provider: the folders below are still read
        }
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            walk(Environment.getExternalStoragePublicDirectory(dir), found, 3);
        }
        return new ArrayList<>(found);
    }

    private static void walk(File dir, Set<String> found, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth == 0) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, found, depth - 1);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                found.add(f.getPath());
            }
        }
    }
}
