/*
 * Reads an RSS feed, taking its first item's title as the newest version and its link as the
 * download page. updateNeeded fetches the feed with 5-second connect and read timeouts and stores
 * both values. getVersion and getLink return those values afterwards, so they are null until a
 * read has parsed them.
 */
package Utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Element;

/**
 * Reads the plugin's RSS feed: the first item's title is the newest version, its link where to get it.
 */
public class UpdateChecker
{
	private JavaPlugin plugin;
	private String feedUrl;
	private String version;
	private String link;

	public UpdateChecker(JavaPlugin plugin, String feedUrl)
	{
		this.plugin = plugin;
		this.feedUrl = feedUrl;
	}

	public boolean updateNeeded()
	{
		try
		{
			URLConnection connection = new URL(feedUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream())
			{
				Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
				version = item.getElementsByTagName("title").item(0).getTextContent();
				link = item.getElementsByTagName("link").item(0).getTextContent();
			}
			// Any different title counts, so a feed of 1.0 under a running 2.0 also returns true.
			return !version.equals(plugin.getDescription().getVersion());
		}
		catch (Exception e)
		{
			Bukkit.getConsoleSender().sendMessage("[" + plugin.getDescription().getName() + "] §cCould not check for updates: " + e);
			return false;
		}
	}

	public String getVersion()
	{
		return version;
	}

	public String getLink()
	{
		return link;
	}
}
