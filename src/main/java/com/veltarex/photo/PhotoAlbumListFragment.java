/*
 * Scans the DCIM folder tree for images and lists their file names newest first in a
 * multiple-choice list. The adapter rows and done() both index the photos list by position, so the
 * two stay aligned. done() sets the host activity's result and finishes it.
 */
package com.veltarex.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.veltarex.artemis01.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 相册: 列出DCIM里的图片, 最多选PHOTO_SELECT_TOTAL_NUM张, 结果PHOTO_SELECT_DATAS_STR */
public class PhotoAlbumListFragment extends Fragment {
    private final List<File> photos = new ArrayList<>();
    private ListView listView;
    private int totalNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_album_list, container, false);
        // Missing arguments or a missing key give a limit of 1.
        totalNum = getArguments() == null ? 1 : getArguments().getInt("PHOTO_SELECT_TOTAL_NUM", 1);
        photos.clear();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Sorts descending by lastModified because b is compared with a, so the newest file gets
        // index 0.
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : photos) {
            names.add(file.getName());
        }
        listView = (ListView) view.findViewById(R.id.lv_photo_album);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The click has already checked the row, so a count above totalNum means this
                // click went one too far and it is unchecked again. With totalNum 3, a fourth
                // check is undone; unchecking clicks always pass.
                if (listView.getCheckedItemCount() > totalNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(getActivity(), "最多选择" + totalNum + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.btn_photo_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        return view;
    }

    /**
     * Recurses into every subfolder; listFiles gives null for a missing or unreadable folder,
     * which ends that branch. Extensions match without regard to case because the name is
     * lower-cased first.
     */
    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file);
            }
        }
    }

    private void done() {
        List<PhotoData> datas = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Each checked position becomes a PhotoData with the absolute path, the size in bytes,
        // selected true and the fixed from value 302.
        for (int i = 0; i < photos.size(); i++) {
            if (checked.get(i)) {
                File file = photos.get(i);
                datas.add(new PhotoData(file.getAbsolutePath(), 302, file.length(), true));
            }
        }
        // An empty selection gives RESULT_CANCELED with no data, the same result the caller sees
        // when the user backs out.
        if (datas.isEmpty()) {
            getActivity().setResult(Activity.RESULT_CANCELED);
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("PHOTO_SELECT_DATAS_STR", new PhotoAlbumData(datas)));
        }
        getActivity().finish();
    }
}
