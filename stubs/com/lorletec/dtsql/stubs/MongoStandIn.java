/*
 * Stand-in for a MongoDB server, for runs and tests of DtSQL's MongoDB connection (a MongoDB
 * server is not packaged in Debian). It is not part of DtSQL: it starts mongo-java-server's
 * in-memory backend on the loopback address, which the MongoDB Java driver talks to as to a
 * real server. Data lives only as long as the process.
 *
 * Usage: java -cp ... com.lorletec.dtsql.stubs.MongoStandIn [port]   (port defaults to 27017)
 */
package com.lorletec.dtsql.stubs;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoStandIn {

	public static final int DEFAULT_PORT = 27017;

	private MongoStandIn() {
	}

	/**
	 * Starts an in-memory server on the loopback address and the given port (0 picks a free one).
	 * The caller stops it with shutdown().
	 */
	public static MongoServer start(int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		return server;
	}

	public static void main(String[] args) throws InterruptedException {
		int port = DEFAULT_PORT;
		if (args.length > 0) {
			try {
				port = Integer.parseInt(args[0].trim());
			} catch (NumberFormatException e) {
				System.err.println("Usage: MongoStandIn [port]");
				System.exit(2);
			}
		}
		final MongoServer server = start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
		System.out.println("MongoDB stand-in (in-memory) listening on " + server.getLocalAddress());
		Thread.currentThread().join();
	}
}
