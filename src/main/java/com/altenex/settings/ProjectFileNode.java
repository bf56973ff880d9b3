package com.altenex.settings;

import com.altenex.audio.ErrorLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.tree.DefaultMutableTreeNode;

class ProjectFileNode extends DefaultMutableTreeNode 
{
	private static final String[] STRINGS;

	// Decodes the string table once at class load time.
	static
	{
		String[] table = new String[2];
		String[] target = table;
		int slot = 0;
		String encoded = "\u001a`\u00149L-!\u0015'F7!\u000e?Fyi\u001f;Syq\u001b0Fy";
		int step = -1;
		decode: while (true)
		{
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1)
			{
				state = 0;
			}
			else
			{
				state = 1;
			}
			while (true)
			{
				if (state == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 89;
								break;
							case 1:
								key = 1;
								break;
							case 2:
								key = 122;
								break;
							case 3:
								key = 87;
								break;
							default:
								key = 35;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if ((limit = limit) != 0)
						{
							break;
						}
						work = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= pos)
				{
					String decoded = new String(buffer).intern();
					int remaining = limit;
					switch (current)
					{
						case 0:
							target[slot] = decoded;
							STRINGS = table;
							break decode;
						default:
							target[slot] = decoded;
							target = table;
							slot = 1;
							encoded = "y`\u000ew";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	public ProjectFileNode(MessageDialogs tree, String name, File file)
	{
		super();

		this.tree = tree;
		this.name = name;

		try
		{
			this.url = file.toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			ErrorLog.log(STRINGS[0] + name + STRINGS[1] + file, e);
		}
	}

	@Override
	public String toString()
	{
		return name;
	}

	final MessageDialogs tree;
	public String name;
	public URL url;
}
