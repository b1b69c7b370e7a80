/*
 * Holds the JDBC settings for one MySQL database and a single connection that is opened on demand.
 * updateSQL opens the connection when checkConnection reports none, then runs one update, and
 * failures go to the plugin's error method instead of being thrown.
 */
package me.QuaroLio.Ragegames.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import me.QuaroLio.Ragegames.Main;

public class MySQL {

	private String url;
	private String user;
	private String password;
	private Connection connection;

	public MySQL(String host, int port, String database, String user, String password) {
		this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	/**
	 * True when there is no open connection, so that callers open one:
	 * if (sql.checkConnection()) sql.openConnection();
	 */
	public boolean checkConnection() {
		try {
			return connection == null || connection.isClosed();
		} catch (SQLException e) {
			return true;
		}
	}

	public Connection openConnection() {
		try {
			connection = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			Main.instance.error(e);
		}
		return connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void updateSQL(String query) {
		// The && makes an open connection get reused. When the first open fails, the field stays
		// null and the query is skipped.
		if (checkConnection() && openConnection() == null)
			return;
		try {
			Statement st = connection.createStatement();
			st.executeUpdate(query);
			st.close();
		} catch (SQLException e) {
			Main.instance.error(e);
		}
	}
}
