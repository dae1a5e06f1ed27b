package com.talnolia.toa.trainoffice2.wd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnolia.toa.trainoffice2.async.DownListener;
import com.talnolia.toa.trainoffice2.async.FileDownload;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.DownloadBroadcastReceiver;
import com.talnolia.toa.trainoffice2.dao.WdDownloadFileDAO;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.entity.EntityFileUpgradeOnline;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 文电资料下载服务：逐个下载下载表中未完成的文件（NewOfficeURL 为下载标识），
 * 存到本人资料目录下的 CreateDirURL 文件夹中，下载进度和错误写回下载表，
 * 每个文件下载完成或失败时发出下载广播，全部完成后服务停止
 */
public class DownloadFilesService extends Service {

    private WdDownloadFileDAO dao;
    private final LinkedList<EntityFileUpgradeOnline> queue = new LinkedList<EntityFileUpgradeOnline>();
    private final Set<String> seen = new HashSet<String>();
    private boolean running = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new WdDownloadFileDAO(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<EntityFileUpgradeOnline> downloading = dao.queryDownloading();
        if (!running) {
            queue.clear();
            seen.clear();
        }
        if (downloading != null) {
            for (EntityFileUpgradeOnline entity : downloading) {
                if (seen.add(entity.getNewOfficeURL())) {
                    queue.add(entity);
                }
            }
        }
        if (!running) {
            next();
        }
        return START_NOT_STICKY;
    }

    /**
     * 下载队列中的下一个文件，队列为空时停止服务
     */
    private void next() {
        final EntityFileUpgradeOnline item = queue.poll();
        if (item == null) {
            running = false;
            stopSelf();
            return;
        }
        running = true;
        FileDownload download = new FileDownload(new DownListener() {
            @Override
            public void progress(int totalLen, int loadLen) {
                item.setTotalSize(totalLen);
                item.setDownloadSize(loadLen);
                dao.update(item);
            }

            @Override
            public void state(boolean isRead, String mes) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), DownloadBroadcastReceiver.receiverName);
                if (isRead) {
                    item.setDownloadSize(item.getTotalSize());
                    item.setError(null);
                    intent.setAction(DownloadBroadcastReceiver.donwload_receiver);
                } else {
                    item.setError(mes == null ? "下载失败" : mes);
                    intent.setAction(DownloadBroadcastReceiver.download_receiver_failed);
                    intent.putExtra("faildname", item.getFileName());
                }
                dao.update(item);
                sendBroadcast(intent);
                next();
            }
        });
        download.setParams(item.getNewOfficeURL(), targetFolder(item), this);
        download.execute();
    }

    /**
     * 本人资料目录（FILEPATH 加当前人员工号）下的 CreateDirURL 文件夹
     */
    private String targetFolder(EntityFileUpgradeOnline item) {
        String folder = ConstantsUtil.FilePath.FILEPATH;
        String eid = new SharePrefBaseData(this).getCurrentEmployee();
        if (eid != null && eid.length() > 0) {
            folder += eid + File.separator;
        }
        String dir = item.getCreateDirURL();
        if (dir != null && dir.length() > 0) {
            folder += dir;
        }
        return folder;
    }
}
