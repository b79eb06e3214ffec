package com.cyvenor;

public class ExchangerPreludeConfig {
	public static ExchangerPreludeConfig buildFromJSONString(String json) { return null; }
}
