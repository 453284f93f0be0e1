/*
 * Checks that ConverterFactory picks a response converter by target type. Kotlin Unit and Void
 * bodies are discarded and closed, a ResponseBody is buffered unless the method is @Streaming, and
 * types it does not handle get null so Retrofit moves on. A local HttpServer answers every path
 * with a five-byte text/plain body. Each conversion takes a fresh call's body because converting
 * may close it.
 */
package converters;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;

public class ConverterFactoryTest {
  interface Api {
    @GET("/") Call<kotlin.Unit> unit();
    @Streaming @GET("/") Call<ResponseBody> raw();
  }

  Retrofit retrofit;
  Api api;
  Annotation[] none = {};

  // Retrofit asks its own built-in factory first; skip past it so ConverterFactory answers.
  Converter<ResponseBody, ?> next(Type type, Annotation... annotations) {
    return retrofit.nextResponseBodyConverter(retrofit.converterFactories().get(0), type, annotations);
  }

  /**
   * A closed OkHttp body throws IllegalStateException on read, so reaching fail() means the
   * converter left the body open.
   */
  static void assertClosed(ResponseBody body) throws Exception {
    try {
      body.source().readByte();
      fail("body left open");
    } catch (IllegalStateException expected) {
    }
  }

  @Test public void picksConverterByType() throws Exception {
    // Port 0 lets the system pick a free port.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      ex.getResponseHeaders().add("Content-Type", "text/plain");
      ex.sendResponseHeaders(200, 5);
      ex.getResponseBody().write("hello".getBytes());
      ex.close();
    });
    server.start();
    try {
      retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
          .addConverterFactory(new ConverterFactory()).build();
      api = retrofit.create(Api.class);
      assertSame(kotlin.Unit.INSTANCE, api.unit().execute().body());

      ResponseBody raw = api.raw().execute().body();
      // Without annotations, the body is read into a new one and the original is closed; the
      // content type is kept.
      ResponseBody read = (ResponseBody) next(ResponseBody.class).convert(raw);
      assertClosed(raw);
      assertEquals("text/plain", read.contentType().toString());
      assertEquals("hello", read.string());

      raw = api.raw().execute().body();
      // With raw()'s @Streaming annotation, the same body comes back unread and can still be
      // consumed.
      assertSame(raw, next(ResponseBody.class, Api.class.getDeclaredMethod("raw").getAnnotations()).convert(raw));
      assertEquals("hello", raw.string());

      raw = api.raw().execute().body();
      assertNull(next(Void.class).convert(raw));
      assertClosed(raw);
      raw = api.raw().execute().body();
      assertSame(kotlin.Unit.INSTANCE, next(kotlin.Unit.class).convert(raw));
      assertClosed(raw);
    } finally {
      server.stop(0);
    }
    // On the request side, a RequestBody is returned as is.
    RequestBody body = RequestBody.create(null, "x");
    Converter<?, RequestBody> pass = retrofit.nextRequestBodyConverter(
        retrofit.converterFactories().get(0), body.getClass(), none, none);
    assertSame(body, ((Converter<RequestBody, RequestBody>) pass).convert(body));
    // String is not a type the factory handles, so both methods return null and Retrofit would try
    // the next factory.
    assertNull(new ConverterFactory().responseBodyConverter(String.class, none, retrofit));
    assertNull(new ConverterFactory().requestBodyConverter(String.class, none, none, retrofit));
  }
}
