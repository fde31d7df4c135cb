package com.melvodex.app.net;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.ArrayMap;

import java.util.LinkedHashMap;
import java.util.Map;

import com.melvodex.app.AppTestBase;

import org.junit.Test;

/**
 * Runs on AppTestBase, as the other tests do: the app that Robolectric starts here reads HostConfig
 * once for the whole sandbox, and must see the server stand-in's address whichever class runs first.
 */
public class ParamsFactoryTest extends AppTestBase {

  @Test
  public void queryStringJoinsEntriesInOrderWithoutTrailingAmpersand() {
    Map<String, String> params = new LinkedHashMap<>();
    params.put("page", "2");
    params.put("tag_id", "7");
    assertEquals("?page=2&tag_id=7", ParamsFactory.createGetParams(params));
    ArrayMap<String, String> one = new ArrayMap<>();
    one.put("id", "5");
    assertEquals("?id=5", ParamsFactory.createGetParams2(one));
  }

  @Test
  public void emptyOrMissingParamsGiveNoQueryString() {
    assertEquals("", ParamsFactory.createGetParams(null));
    assertEquals("", ParamsFactory.createGetParams(new LinkedHashMap<String, String>()));
  }
}
