/*
 * Uploads picked images to an FTP server, placing each source image and its thumbnail in a new
 * UUID-named folder under /Upload/BBS and recording the stored names in static lists. All state is
 * static: the FTPClient, the single instance t, the current folder and both name lists. t must
 * exist (through newInstance) and connect must succeed before shangchuanFiles runs, because the
 * upload path uses t and ftp without checking them.
 */
package com.seltenor.jobhunter.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nui.multiphotopicker.model.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
	/**
	 * Shared client; each connect call replaces it with a new one.
	 */
	public static FTPClient ftp;
	public static FtpUtil t;
	/**
	 * Folder name for the current batch, reset by each shangchuanFiles call.
	 */
	public static String newPath;
	/**
	 * Stored names of the source images for the current batch; thumbNames holds the thumbnails.
	 * upload appends to these lists, and shangchuanFiles replaces them at the start of each batch.
	 */
	public static List<String>  sourceNames;
	public static List<String> thumbNames;
	/**
	 * Double-checked lazy creation of the single instance; main assigns t directly instead.
	 */
	public static FtpUtil newInstance() {
		if (t == null) {
			synchronized (FtpUtil.class) {
				if (t == null) {
					t = new FtpUtil();
				}
			}
		}
		return t;
	}
	/**
	 * 连接上传服务器
	 * @param path 上传服务器地址"Upload/BBS"
	 * @param addr 服务器ip
	 * @param port 服务器 端口
	 * @param username	服务器login名称
	 * @param password	服务器loging密码
	 * @return
	 * @throws Exception
	 */
	public boolean connect(String path, String addr, int port, String username, String password) throws Exception {
		// Returns false when the reply to the last command sent (the login) is not a 2xx
		// completion, after disconnecting. Otherwise the result is whether the client could change
		// into path.
		boolean result = false;
		ftp = new FTPClient();
		ftp.setControlEncoding("UTF-8");
		FTPClientConfig conf = new FTPClientConfig(FTPClientConfig.SYST_NT);
		conf.setServerLanguageCode("zh");
		ftp.configure(conf);
		ftp.connect(addr, port);
		ftp.login(username, password);
		int reply;
		reply = ftp.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
			return result;
		}
		// Passive mode and binary type are set before any transfer, so image bytes are stored
		// unchanged.
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		result = ftp.changeWorkingDirectory(path);
		return result;
	}	
	@SuppressLint("SimpleDateFormat")
	private boolean upload(File file,String newPath,String dateStr) throws Exception {
		boolean rst = false;
		// For a directory, each file lands in /Upload/BBS/newPath, and the return value reflects
		// only the last store (false when the folder holds no files).
		if (file.isDirectory()) {
			ftp.changeWorkingDirectory(file.getName());
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				File file1 = new File(file.getPath() + "\\" + files[i]);
				if (file1.isDirectory()) {
					// After recursing into a subfolder, the remote working directory is moved back
					// up one level.
					upload(file1,newPath,dateStr);
					ftp.changeToParentDirectory();
				} else {
					ftp.changeWorkingDirectory("/Upload/BBS/"+newPath);
					File file2 = new File(file.getPath() + "\\" + files[i]);
					FileInputStream input = new FileInputStream(file2);
					try {
						if (file2.getName().contains("_t")) {
							String houzui = "jpg";
							String imgName = dateStr+"_t."+houzui;
							rst = ftp.storeFile("a_"+imgName, input);
							System.out.println(rst);
							thumbNames.add("a_"+imgName);
						}else{
							String houzui = "jpg";
							String imgName = dateStr+"."+houzui;
							rst = ftp.storeFile("a_"+imgName, input);
							System.out.println(rst);
							sourceNames.add("a_"+imgName);
						}
					} finally {
						input.close();
					}
				}
			}
		} else {
			// This result is overwritten by the store below; only the result of storeFile is
			// returned.
			rst = ftp.changeWorkingDirectory("/Upload/BBS/"+newPath);
			System.out.println(rst);
			FTPFile[] fs = ftp.listFiles();
			System.out.println(fs.length);
			InputStream input = new FileInputStream(file);
			try {
				// The source/thumbnail choice depends only on whether the file name contains "_t",
				// not on which ImageItem path the file came from.
				if (file.getName().contains("_t")) {
					String houzui = "jpg";
					String imgName = dateStr+"_t."+houzui;
					rst = ftp.storeFile("a_"+imgName, input);
					System.out.println(rst);
					thumbNames.add("a_"+imgName);
				}else{
					String houzui = "jpg";
					String imgName = dateStr+"."+houzui;
					rst = ftp.storeFile("a_"+imgName, input);
					System.out.println(rst);
					sourceNames.add("a_"+imgName);
				}
			} finally {
				input.close();
			}
		}
		return rst;
	}
	/**
	 * 服务器创建相应文件目录
	 * @param dirname
	 */
	public void createDir(String dirname) {
		try {
			// The message is printed whenever makeDirectory returns without throwing, whatever its
			// boolean result; exceptions are printed and then dropped.
			ftp.makeDirectory(dirname);
			System.out.println("在目标服务器上成功建立了文件夹: " + dirname);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
	/**
	 * 递归删除目录
	 * 
	 * @param pathname
	 *            服务器上的目录路径
	 * @return 未发生IO异常时返回true
	 */

	public static boolean removeAll(String pathname)
	{
		// Empties pathname depth-first: each subfolder's contents go before the subfolder itself,
		// and pathname itself is kept. Returns true whenever no IOException occurs, even if single
		// deletions fail.
		boolean result = false;

		try
		{
			FTPFile[] files = ftp.listFiles(pathname);

			for (FTPFile f : files)
			{

				if (f.isDirectory())
				{
					removeAll(pathname + "/" + f.getName());
					ftp.removeDirectory(pathname + "/" + f.getName());
				}

				if (f.isFile())
				{
					ftp.deleteFile(pathname + "/" + f.getName());
				}
			}

			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}
	public static void main(String args[]) throws Exception {
		t = new FtpUtil();
		// 服务器地址取系统属性 ftp.host、ftp.port、ftp.user、ftp.password, 没有时用这里的默认值
		t.connect("Upload/BBS",System.getProperty("ftp.host", "203.0.113.10"), Integer.getInteger("ftp.port", 82), System.getProperty("ftp.user", "demo_user"), System.getProperty("ftp.password", "<password>"));
	}
	
	/**
	 * Random UUID in its standard 36-character hyphenated form, used as the batch folder name.
	 */
	public static String getUuid(){
		//创建一个具有所有标准格式的随机 UUID
		UUID uuid = UUID.randomUUID();
		//返回此 UUID 的字符串表示形式
		String s = uuid.toString();
		return s;
	}
	
	/**
	 * 上传文件 source 原图，thumb 缩略图
	 * @param mDataList
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean shangchuanFiles(List<ImageItem> mDataList){
		// Requires a connected t. Each item uploads its source and then its thumbnail with one
		// shared timestamp, so the pair differs only by "_t". An empty list still creates the
		// folder but returns false, because rst keeps its initial value.
		boolean rst = false;
		Log.v("uploader","---->shangchuanFiles");
		int i;
		try {
			
			newPath = getUuid();
			String s1 = "/Upload/BBS/"+newPath;
			t.createDir(s1);
			sourceNames = new ArrayList<String>();
			thumbNames = new ArrayList<String>();
			sourceNames.clear();
			thumbNames.clear();
			for (i = 0; i < mDataList.size(); i++) {
				Log.v("uploader","shangchuanFiles--->for" + i);
				File file = new File(mDataList.get(i).getRealSourcePath());
				File file1 = new File(mDataList.get(i).getRealThumbnailPath());
				// The millisecond-precision stamp is taken once per item and becomes the stored
				// file name.
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				Date date = new Date();
				String dateStr = sf.format(date);
				rst = t.upload(file,newPath,dateStr);
				// On a failed store, the folder's contents are removed before returning false; an
				// exception returns false without this cleanup.
				if (!rst) {
					removeAll("/Upload/BBS/"+newPath);
					Log.v("uploader","shangchuanFiles--123->for" + i);
					return false;
				}
				rst = t.upload(file1,newPath,dateStr);
				if (!rst) {
					removeAll("/Upload/BBS/"+newPath);
					Log.v("uploader","shangchuanFiles-234-->for" + i);
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("uploader","shangchuanFiles-Exception-->for" + e.getMessage());
			return false;
		}
		Log.v("uploader","shangchuanFiles-success-->for" + i);
		
		// true here means the last thumbnail store succeeded, and every earlier store passed the
		// checks above.
		return rst;
	}
}
