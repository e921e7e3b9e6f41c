package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import app.adapters.ActionItem;
import app.adapters.ToolItemAdapter;
import app.dialog.NetworkStorageDialog;
import app.dialog.SimpleDialog;

/** The launcher: one entry for each of the program's screens and dialogs. */
public final class MainActivity extends Activity {
    public final ToolItemAdapter toolAdapter = new ToolItemAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView list = findViewById(R.id.tool_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        toolAdapter.add(new ActionItem("关于", false));
        toolAdapter.add(new ActionItem("应用管理", false));
        toolAdapter.add(new ActionItem("网络存储", false));
        toolAdapter.add(new ActionItem("文件互传", false));
        toolAdapter.add(new ActionItem("文件管理", false));
        toolAdapter.setOnItemClickListener((adapter, view, position) -> open(((ActionItem) adapter.getItem(position)).title));
        list.setAdapter(toolAdapter);
    }

    /** Opens the screen or dialog that the entry's title names. */
    public void open(String title) {
        switch (title) {
            case "关于" -> new SimpleDialog(this, this).show();
            case "应用管理" -> startActivity(new android.content.Intent(this, AppActivity.class));
            case "网络存储" -> new NetworkStorageDialog(this, this).show();
            case "文件互传" -> new TransferDialog(this).show();
            case "文件管理" -> startActivity(new Intent(this, FileActivity.class));
            default -> { }
        }
    }
}
