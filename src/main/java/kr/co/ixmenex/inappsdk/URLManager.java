/*
 * Builds the authentication page URL from static settings: scheme, target environment, an optional
 * override string and the locale code. getTestURL reads all of these at call time, so
 * setLocaleCode must run first or the locale path segment becomes the text "null". The setters
 * only replace the stored values.
 */
package kr.co.ixmenex.inappsdk;

public final class URLManager
{
	private static boolean useHttps = true;

	public static enum TestURLType
	{
		TestURL_ProductApp,
		TestURL_StagingApp
	}

	private static TestURLType testURLType = TestURLType.TestURL_ProductApp;

	private static String testURLString = null;

	public static String getHTTP()
	{
		if (useHttps)
		{
			return "https://";
		}
		else
		{
			return "http://";
		}
	}

	public static String getTestURL()
	{
		String answer = "";

		switch(testURLType)
		{
			case TestURL_StagingApp:
				answer = getHTTP() + "openapi.vendor-staging.example/" + localeCode + "/oauth/?client_id=" + AdLatteSDK.consumerKey +
						"&redirect_uri=" + getHTTP() + "openapi.vendor-staging.example/ko_KR/oauth/client_callback&response_type=code&scope=sdk_store_access";

				break;

			case TestURL_ProductApp:
			default:
				// The override is used only for the product type and only when it is non-empty.
				// The staging type always builds its own URL.
				if ((testURLString != null) && (testURLString.length() > 0))
				{
					answer = testURLString;
				}
				else
				{
					answer = getHTTP() + "openapi.vendor-product.example/" + localeCode + "/oauth/?client_id=" + AdLatteSDK.consumerKey +
							"&redirect_uri=" + getHTTP() + "openapi.vendor-product.example/ko_KR/oauth/client_callback&response_type=code&scope=sdk_store_access";
				}

				break;
		}

		return answer;
	}

	private static String localeCode = null;

	public static void setLocaleCode(String newValue)
	{
		localeCode = newValue;
	}

	public static void setTestURL(TestURLType newValue)
	{
		testURLType = newValue;
	}

	public static void setTestURLString(String newValue)
	{
		testURLString = newValue;
	}
}
