package com.seltenor.jobhunter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The upload server FtpUtil talks to (the circle's photos), on this machine: Apache FtpServer on
 * 127.0.0.1 with one user whose home holds Upload/BBS. FtpUtil reads listings with the Windows (NT)
 * parser of the original server, so LIST answers in that format.
 * Alone: FtpTestServer [port [home dir]] (default 2121, target/ftp); user demo_user, password demo.
 */
public class FtpTestServer {

	public static final String USER = "demo_user", PASSWORD = "demo";

	/** Starts the server; port 0 takes a free port, read back with port(server). */
	public static FtpServer start(int port, File home) throws FtpException {
		new File(home, "Upload/BBS").mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		factory.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("nt", new NtListing())));
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	public static int port(FtpServer server) {
		return ((DefaultFtpServer) server).getListener("default").getPort();
	}

	/** LIST in the IIS (MS-DOS) style: "05-26-26  10:14AM       <DIR>          name". */
	private static class NtListing extends DefaultFtplet {
		@Override
		public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
			if (!"LIST".equals(request.getCommand())) {
				return super.beforeCommand(session, request);
			}
			FtpFile dir = session.getFileSystemView().getFile(request.hasArgument() ? request.getArgument() : "./");
			SimpleDateFormat df = new SimpleDateFormat("MM-dd-yy  hh:mma", Locale.US);
			StringBuilder sb = new StringBuilder();
			if (dir.isDirectory()) {
				for (FtpFile f : dir.listFiles()) {
					sb.append(df.format(new Date(f.getLastModified())))
							.append(f.isDirectory() ? "       <DIR>          " : String.format("%20d ", f.getSize()))
							.append(f.getName()).append("\r\n");
				}
			}
			session.write(new DefaultFtpReply(150, "Opening data connection."));
			try {
				session.getDataConnection().openConnection().transferToClient(session, sb.toString());
				session.write(new DefaultFtpReply(226, "Transfer complete."));
			} catch (Exception e) {
				session.write(new DefaultFtpReply(425, "Can't open data connection."));
			} finally {
				session.getDataConnection().closeDataConnection();
			}
			return FtpletResult.SKIP;
		}

		/** Prints each command and its reply code (the password left out). */
		@Override
		public FtpletResult afterCommand(FtpSession session, FtpRequest request, FtpReply reply) {
			System.out.println("[FTP] " + ("PASS".equals(request.getCommand()) ? "PASS ***" : request.getRequestLine())
					+ " -> " + reply.getCode());
			return FtpletResult.DEFAULT;
		}
	}

	public static void main(String[] args) throws Exception {
		FtpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 2121,
				new File(args.length > 1 ? args[1] : "target/ftp"));
		System.out.println("FTP server on 127.0.0.1:" + port(server) + ", user " + USER + " / " + PASSWORD);
	}
}
