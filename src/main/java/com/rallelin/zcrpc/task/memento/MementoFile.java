/*
 * Wraps an IFileHandle and forwards the basic file operations to it, adding helpers that keep each
 * ".bcp" data file paired with a ".point" checkpoint file. The checkpoint is created and rewritten
 * only when the attribute's table reports isEpoint(). Checkpoint reads and error moves work under
 * getTempPath(localFilePath), while upload and response reads open files directly under
 * localFilePath. Every I/O failure is logged with the task name and rethrown as an RpcException
 * carrying an RpcMsg code.
 */
package com.rallelin.zcrpc.task.memento;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType.BmTable;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.param.InterfaceParam.IFileAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * @Description
 *  文件实现类
 */
public class MementoFile implements IMementoFile {
    /**
     * Shared by all instances; messages carry the task name or the recordLog text so failures can
     * be traced to a transfer.
     */
    static final ILogUtils LOGGER = LogFactory.getLogger(MementoFile.class);
    // 备忘录模式 -发起人
    private IFileHandle dlFile;
    public IFileHandle getDlFile() {
        return dlFile;
    }
    /**
     * Every plain file operation below is delegated to this handle, so its behaviour (paths,
     * creation, writes) decides what these methods really do.
     */
    public MementoFile(IFileHandle dlFile) {
        this.dlFile = dlFile;
    }

    @Override
    public String getTempPath(String localFilePath) {
        return dlFile.getTempPath(localFilePath);
    }

    @Override
    public void createFile(String taskName, String localFilePath, String fileName, int filelen) {
        dlFile.createFile(taskName, localFilePath, fileName, filelen);
    }

    @Override
    public void deleteFile(String taskName, String localFilePath, String fileName) throws RuntimeException {
        // The delegate receives the checkpoint name, not fileName, so this call removes the
        // ".point" companion and leaves the data file itself alone.
        dlFile.deleteFile(taskName, localFilePath, getPointFileName(fileName));
    }

    @Override
    public void updateFile(String taskName, String localFilePath, String fileName, int atPosition, byte[] data) throws RuntimeException {
        dlFile.updateFile(taskName, localFilePath, fileName, atPosition, data);
    }

    @Override
    public void copyFile(String taskName, String localFilePath, String fileName, String destLocalFilePath) throws RuntimeException {
        dlFile.copyFile(taskName, localFilePath, fileName, destLocalFilePath);
    }


    @Override
    public void upGzipfile(String taskName, String localFilePath, String fileName) throws RuntimeException {
        dlFile.upGzipfile(taskName, localFilePath, fileName);
    }

    @Override
    public Object readFile(String taskName, String localFilePath, String fileName, BmTable table) throws RuntimeException {
        return dlFile.readFile(taskName, localFilePath, fileName, table);
    }

    @Override
    public List<String[]> formatCheckData(String[] lines, BmTable table) throws RuntimeException {
        return dlFile.formatCheckData(lines, table);
    }

    @Override
    public String recordLog(String taskName, String localFilePath, String fileName, Object... appendInfo) {
        return dlFile.recordLog(taskName, localFilePath, fileName, appendInfo);
    }

    @Override
    public String getPointFileName(String fileName) {
        // Replaces every ".bcp" occurrence, e.g. "G1.bcp" becomes "G1.point"; a name without
        // ".bcp" comes back unchanged.
        return fileName.replace(".bcp", ".point");
    }

    @Override
    public void createFile(IFileAttribute fileAttrib, int filelen, byte[] pointByte) throws RuntimeException{
        String taskName = fileAttrib.taskName();
        String localFilePath = fileAttrib.localFilePath();
        String fileName = fileAttrib.localFileName();
        // The data file is created first with its full length; its checkpoint companion follows
        // only for checkpointed tables.
        createFile(taskName, localFilePath, fileName, filelen);
        if (!fileAttrib.fileParam().table().isEpoint()) return;
        // The checkpoint file is sized exactly to pointByte and then filled from offset 0, so
        // pointByte must be non-null whenever the table is checkpointed.
        createFile(taskName, localFilePath, getPointFileName(fileName), pointByte.length);
        updateFile(taskName, localFilePath, getPointFileName(fileName), 0, pointByte);
    }

    @Override
    public void moveErrorFile(String taskName, String localFilePath, String localFileName) throws RuntimeException  {
        // Both the data file and its checkpoint are looked up under the temp path; each is handled
        // independently, so a missing one does not stop the other.
        File errFile = new File(  getTempPath(localFilePath) + localFileName );
        if (errFile.exists() && errFile.isFile()) {
            // The file is copied to "temp/<name>.error" through the delegate and only then
            // deleted, so the content survives under the new name.
            copyFile(taskName, localFilePath, localFileName, "temp/" + localFileName + ".error");
            errFile.delete();
        }
        errFile = new File(getTempPath(localFilePath) + getPointFileName(localFileName));
        if (errFile.exists() && errFile.isFile()) {
            copyFile(taskName, localFilePath, getPointFileName(localFileName), "temp/" + getPointFileName(localFileName) + ".error");
            errFile.delete();
        }
    }

    @Override
    public void writeBlkDataToFile(IFileAttribute fileAttrib, int begin, byte[] srcDataByte, byte[] checkPointByte) throws RuntimeException  {
        String taskName = fileAttrib.taskName();
        String localFilePath = fileAttrib.localFilePath();
        String fileName = fileAttrib.localFileName();
        // The data block is written at its offset before the checkpoint is rewritten, so a saved
        // checkpoint never covers data that was not yet written.
        updateFile(taskName, localFilePath, fileName, begin, srcDataByte);
        if (!fileAttrib.fileParam().table().isEpoint()) return;
        // The whole checkpoint is overwritten from offset 0 with the new bytes rather than
        // appended to.
        updateFile(taskName, localFilePath, getPointFileName(fileName),0,  checkPointByte);
    }


    @Override
    public byte[] readBreakPointContent(IFileAttribute fileAttrib) throws RpcException {
        String fileName = getPointFileName(fileAttrib.localFileName());
        String localFilePath = fileAttrib.localFilePath();
        String taskName = fileAttrib.taskName();
        byte[] point = null;
        // This File is the temp directory, not the checkpoint; the checkpoint path is built from
        // it below.
        File file = new File(getTempPath(localFilePath));
        if (!file.exists()) {
            // A missing temp directory is created for later writes, yet the call still fails
            // because no checkpoint can exist in a new directory.
            file.mkdirs();
            throw new RpcException("readBreakPointContent", RpcMsg.RPC_FILE_NOT_FOUND);
        }
        RandomAccessFile raf = null;
        FileChannel fc = null;
        MappedByteBuffer buff = null;
        try {
            raf = new RandomAccessFile(file + File.separator + fileName, "r");
            fc = raf.getChannel();
            // The whole file is mapped read-only and loaded; its size is cast to int to size the
            // returned array, so an empty checkpoint yields a zero-length array.
            buff = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()).load();
            point = new byte[(int) fc.size()];
            buff.get(point, 0, point.length);
        } catch (FileNotFoundException e) {
            LOGGER.error("[onloadPoint FileNotFoundException:]" + dlFile.recordLog(taskName, localFilePath, fileName));
            throw new RpcException("readBreakPointContent", RpcMsg.RPC_FILE_NOT_FOUND);
        } catch (IOException e) {
            LOGGER.error("[onloadPoint IOException:]" + dlFile.recordLog(taskName, localFilePath, fileName));
            throw new RpcException("readBreakPointContent", RpcMsg.RPC_FILE_IOEXCEPTION);
        } finally {
            // The channel is closed before its RandomAccessFile; close errors are only printed so
            // the read result or the original exception still wins.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return point;
    }

    @Override
    public byte[] readFileUploadContent(IFileAttribute fileAttrib, int begin, int packageLen) throws RuntimeException  {
        String taskName = fileAttrib.taskName();
        // The buffer always has packageLen bytes; bytes past what read() fills stay zero, e.g.
        // reading 100 bytes from a 60-byte remainder leaves the last 40 as zeros.
        byte[] retBuffer = new byte[packageLen];
        RandomAccessFile raf = null;
        try {
            // This path is localFilePath itself, not the temp path used for checkpoints. Mode "r"
            // fails with FileNotFoundException if the file does not exist.
            raf  = new RandomAccessFile(fileAttrib.localFilePath() + File.separator + fileAttrib.localFileName(), "r");
            raf.seek(begin);
            raf.read(retBuffer, 0, packageLen);
        } catch (FileNotFoundException e) {
            LOGGER.error("[put data readFile FileNotFoundException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_FILE_NOT_FOUND);
        } catch (IndexOutOfBoundsException e) {
            LOGGER.error("[put data readFile  IndexOutOfBoundsException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_FILE_READ_INDEXOUTOF);
        } catch (IOException e) {
            LOGGER.error("[put data readFile  IOException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_FILE_IOEXCEPTION);
        }finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retBuffer;
    }

    @Override
    public String readToString(String taskName, String localFilePath, String localFileName, String encoding) {
        // The bytes come from readToByteArr, so the same not-found and I/O errors apply before
        // decoding.
        byte[] responseBuffer = readToByteArr(taskName, localFilePath, localFileName);
        String resultValue;
        try {
            resultValue = new String(responseBuffer, encoding);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("[cmd response data readFile UnsupportedEncodingException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION);
        }
        return resultValue;
    }

    @Override
    public byte[] readToByteArr(String taskName, String localFilePath, String localFileName) {
        byte[] responseBuffer;
        File localFile = new File(localFilePath + File.separator + localFileName);
        // The buffer is sized from File.length(), which is 0 for a missing file; opening the
        // stream then fails with FileNotFoundException.
        responseBuffer = new byte[Long.valueOf(localFile.length()).intValue()];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(localFile);
            // A single read call fills the buffer from the start of the file.
            fileInputStream.read(responseBuffer);
        } catch (FileNotFoundException e) {
            LOGGER.error("[cmd response data readFile FileNotFoundException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_FILE_NOT_FOUND);
        } catch (IOException e) {
            LOGGER.error("[cmd response data readFile  IOException:]" + taskName);
            throw new RpcException("read", RpcMsg.RPC_FILE_IOEXCEPTION);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responseBuffer;
    }
}
