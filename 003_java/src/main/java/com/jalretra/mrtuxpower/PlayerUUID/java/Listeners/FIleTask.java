/*
 * On every join, deletes any row for the player's name in the playeruuid table and inserts the
 * name with its current UUID, leaving one row per name. It opens the shared connection first and
 * closes it on success or failure.
 */
package com.jalretra.mrtuxpower.PlayerUUID.java.Listeners;

import com.jalretra.mrtuxpower.PlayerUUID.java.util.SQL;

import java.sql.PreparedStatement;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FIleTask implements Listener {

	SQL sqlcls = new SQL();

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {

		try {

			sqlcls.openConnection();

			// Replace any stored row for this player with the current UUID
			PreparedStatement deleteplayer = SQL.connection
					.prepareStatement("DELETE FROM `playeruuid` WHERE player=?");

			deleteplayer.setString(1, e.getPlayer().getName());

			deleteplayer.execute();

			deleteplayer.close();

			PreparedStatement uuidplayer = SQL.connection
					.prepareStatement("INSERT INTO `playeruuid` values(?,?);");

			// The INSERT lists no columns, so values follow table order: name first, then UUID.
			uuidplayer.setString(1, e.getPlayer().getName());

			uuidplayer.setString(2, e.getPlayer().getUniqueId().toString());

			uuidplayer.executeUpdate();

			uuidplayer.close();

			sqlcls.closeConnection();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			sqlcls.closeConnection();

		}

	}
}
