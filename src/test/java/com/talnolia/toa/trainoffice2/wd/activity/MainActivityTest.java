package com.talnolia.toa.trainoffice2.wd.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.activity.Crew;
import com.talnolia.toa.trainoffice2.activity.NewMainActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 文电: the documents kept on the phone for the crew member (basefiles/files/&lt;employee&gt;/&lt;folder&gt;)
 * are listed from the library's home and handed to the phone's viewer; its 菜单 sets the address of
 * the document service, whose documents the file check downloads into the library's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aFolderOfTheLibraryListsItsDocumentsAndOpensOne() throws Exception {
        Crew.loggedIn();
        String library = ConstantsUtil.FilePath.FILEPATH + "kg001/" + Host.app().getString(R.string.folder1) + "/";
        File rules = write(library + "高铁乘务作业标准.txt", "一、出乘前准备");
        write(library + "应急处置预案.txt", "一、火灾");

        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "规章制度");
        MainActivity documents = Crew.next(MainActivity.class).get();
        Crew.press(documents, Host.app().getString(R.string.folder1));
        RulesListactivity folder = Crew.next(RulesListactivity.class).get();
        ListView files = folder.findViewById(R.id.list_rule);
        assertEquals(2, files.getCount());
        List<String> names = Host.texts(files);
        assertTrue(names.toString(), names.contains("高铁乘务作业标准.txt") && names.contains("应急处置预案.txt"));

        int row = Host.texts(Crew.rowView(files, 0)).contains("高铁乘务作业标准.txt") ? 0 : 1;
        Crew.row(files, row);
        Intent viewer = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(rules), viewer.getData());
    }

    @Test
    public void aSubfolderBrowsedIntoIsStillListedAfterADocumentOfItIsRead() throws Exception {
        Crew.loggedIn();
        String library = ConstantsUtil.FilePath.FILEPATH + "kg001/" + Host.app().getString(R.string.folder1) + "/";
        write(library + "总则.txt", "总则");
        File order = write(library + "客运组织/调度命令.txt", "一、加开");
        new File(library + "客运组织/旧版").mkdirs();

        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "规章制度");
        MainActivity documents = Crew.next(MainActivity.class).get();
        Crew.press(documents, Host.app().getString(R.string.folder1));
        ActivityController<FolderListActivity> screen = Crew.next(FolderListActivity.class);
        ListView rows = screen.get().findViewById(R.id.folderlist);
        Crew.until(() -> Host.texts(rows).contains("客运组织"), 5000);
        Crew.tap(Host.find(rows, "客运组织"));
        Crew.until(() -> Host.texts(rows).contains("调度命令.txt"), 5000);
        Crew.tap(Host.find(rows, "调度命令.txt"));
        Crew.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 5000);
        assertEquals(Uri.fromFile(order), shadowOf(Host.app()).getNextStartedActivity().getData());

        // back from the viewer: the subfolder is listed again, not the library's top
        screen.pause().stop().restart().resume();
        Host.idle(1000);
        assertEquals("[旧版, 调度命令.txt]", Host.texts(rows).toString());
    }

    @Test
    public void theDocumentsDownloadedFromTheServiceSetInTheMenuAreListed() throws Exception {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "规章制度");
        MainActivity documents = Crew.next(MainActivity.class).get();
        String rules = Host.app().getString(R.string.folder2);
        Crew.press(documents, rules);
        assertEquals("缺少该目录文件", ShadowToast.getTextOfLatestToast());

        // the document service of this machine, set from the title bar's 菜单: the file check offers its documents for download
        Crew.press(documents, "菜单");
        Crew.menu("设置服务IP");
        Crew.findEditor().setText(standin.StandIns.HOST + ":" + standin.TkyServer.DEFAULT_PORT);
        Crew.answer("确定");
        assertEquals("服务IP设置成功！", ShadowToast.getTextOfLatestToast());
        Crew.press(documents, "菜单");
        Crew.menu("检查文件");
        Crew.dialog("有2个文件需要下载,是否现在开始下载？", 15000);
        Crew.answer("是");
        Crew.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 15000);
        FilesDownlodingActivity downloading = Crew.next(FilesDownlodingActivity.class).get();
        File rule = new File(ConstantsUtil.FilePath.FILEPATH + "kg001/" + rules + "/高铁乘务作业标准.txt");
        Crew.until(rule::exists, 15000);
        downloading.finish();

        Crew.press(documents, rules);
        ListView files = Crew.next(RulesListactivity.class).get().findViewById(R.id.list_rule);
        assertEquals(1, files.getCount());
        assertTrue(Host.texts(files).toString(), Host.texts(files).contains("高铁乘务作业标准.txt"));
    }

    private static File write(String path, String text) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }
}
