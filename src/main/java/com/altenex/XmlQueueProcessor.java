package com.altenex;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlQueueProcessor
	implements Runnable
{

	private Connection requestQueue;
	private static final String logPrefix;

	public XmlQueueProcessor()
	{
	}

	public XmlQueueProcessor(Connection connection)
	{
		requestQueue = connection;
	}

	public void stop()
	{
		close(false);
	}

	public Connection getActive()
	{
		if(requestQueue != null && !requestQueue.isClosed())
		{
			return requestQueue;
		} else
		{
			return NullHandler.INSTANCE;
		}
	}

	public void drain()
	{
		try
		{
			while(requestQueue != null && !requestQueue.isClosed())
			{
				String s = requestQueue.nextMessage();
				if(s == null)
				{
					break;
				}
				processXml(s);
			}
		} finally
		{
			close(true);
		}
	}

	public void processXml(String s)
	{
		Document document = XmlUtils.parse(s);
		if(document == null) {
			return;
		}
		Element element = document.getDocumentElement();
		handleDocument(element, s);
	}

	public void handleDocument(Element element, String s)
	{
		AppUtils.log((new StringBuilder()).append(logPrefix).append(this).toString());
		SessionState session = (SessionState)requestQueue;
		String tag = element.getTagName();
		if(tag.equals(MessageBuilder.LOGIN))
		{
			GameRef.current.login(session, element.getAttribute("name"), element.getAttribute("version"), element.getAttribute("table"));
		} else
		if(session.getName() == null)
		{
			return;
		} else
		if(tag.equals(MessageBuilder.TABLES))
		{
			session.send(GameRef.current.tableLines);
		} else
		if(tag.equals(MessageBuilder.OPEN) && element.hasAttribute("password"))
		{
			GameRef.current.join(session, element.getAttribute("table"));
		} else
		if(tag.equals(MessageBuilder.OPEN))
		{
			GameRef.current.open(session, element.getAttribute("table"));
		} else
		if(tag.equals(MessageBuilder.COMMAND))
		{
			GameRef.current.command(session, element.getAttribute("text"));
		} else
		if(tag.equals(MessageBuilder.CHAT) && element.hasAttribute("channel"))
		{
			GameRef.current.chat(session, element.getAttribute("text"));
		} else
		if(tag.equals(MessageBuilder.SELECT) || tag.equals(MessageBuilder.STATUS) || tag.equals(MessageBuilder.MUTE)
				|| tag.equals(MessageBuilder.NEW_GAME) || tag.equals(MessageBuilder.SETTINGS))
		{
			GameRef.current.lobby(session, element);
		} else
		{
			GameRef.current.forward(session, element);
		}
	}

	public void close(boolean flag)
	{
		if(flag && requestQueue != null)
		{
			requestQueue.close();
		}
		requestQueue = null;
	}

	@Override
	public void run()
	{
		drain();
	}

	// Decodes the obfuscated log prefix.
	static 
	{
		char ac[] = "\u000e1=C\u0003$1nV\u0010,9n".toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 67;
				break;

			case 1:
				key = 84;
				break;

			case 2:
				key = 78;
				break;

			case 3:
				key = 48;
				break;

			default:
				key = 98;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
			i++;
		} while(i < ac.length);
		logPrefix = (new String(ac)).intern();
	}
}
