// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A player of an offline-mode server: what it is sent is printed with its name. */
public class Player implements CommandSender {
	private final String name;
	private String displayName;
	private Location location;
	private Location bedSpawn;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private float flySpeed = 0.1f;
	private float walkSpeed = 0.2f;
	private final PlayerInventory inventory;
	private final Inventory enderChest;
	private InventoryView openView;
	private final Set<String> hidden = new LinkedHashSet<>();
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

	public Player(String name, Location location) {
		this.name = name;
		this.displayName = name;
		this.location = location;
		inventory = new PlayerInventory(name);
		enderChest = new Inventory(27, name + "'s ender chest");
		attributes.put(Attribute.GENERIC_ATTACK_SPEED, new AttributeInstance(4));
	}

	@Override
	public String getName() {
		return name;
	}

	/** As an offline-mode server makes it, from the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName == null ? name : displayName;
	}

	@Override
	public void sendMessage(String message) {
		// Printed on this process's console after the player's name, not sent to a client as on
		// the real server; Spigot.sendMessage below does the same.
		Server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().hasPermission(name, permission);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always true, with no PlayerTeleportEvent; on the real server a cancelled one makes this
	 * return false.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean teleport(Player to) {
		return teleport(to.getLocation());
	}

	public Location getBedSpawnLocation() {
		return bedSpawn == null ? null : bedSpawn.clone();
	}

	public void setBedSpawnLocation(Location bedSpawn) {
		this.bedSpawn = bedSpawn;
	}

	public double getHealth() {
		return health;
	}

	/** The stand-in's players keep the default maximum. */
	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		boolean dies = health == 0 && this.health > 0;
		this.health = health;
		if (dies && isOnline()) {
			Bukkit.getServer().kill(this);
		}
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float speed) {
		checkSpeed(speed);
		flySpeed = speed;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float speed) {
		checkSpeed(speed);
		walkSpeed = speed;
	}

	private static void checkSpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException(speed + " is not between -1 and 1");
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public InventoryView openInventory(Inventory inventory) {
		openView = new InventoryView(inventory);
		return openView;
	}

	/**
	 * Null until openInventory is called; the real server gives the player's own crafting view
	 * instead, never null.
	 */
	public InventoryView getOpenInventory() {
		return openView;
	}

	/** The client is sent its inventory again; here there is nothing to send. */
	public void updateInventory() {
	}

	/**
	 * Only attack speed is held, so any other attribute, even maximum health, gives null here,
	 * unlike the real server.
	 */
	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.get(attribute);
	}

	/**
	 * Location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Server.print("[" + name + "] (sound) " + sound);
	}

	public void hidePlayer(Player player) {
		hidden.add(player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public Set<String> getHiddenPlayers() {
		return hidden;
	}

	public void kickPlayer(String message) {
		Server.print("[" + name + "] kicked: " + message);
		Bukkit.getServer().quit(this);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	/** Chat components, as the Spigot server sends them. */
	public class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			String text = BaseComponent.toLegacyText(components);
			Server.print("[" + name + "] " + (position == ChatMessageType.ACTION_BAR ? "(action bar) " : "") + text);
		}
	}
}
