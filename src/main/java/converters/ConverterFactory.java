package converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import converters.a0;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies converters for raw {@link ResponseBody} and {@link RequestBody} bodies, {@link Void} and the {@code g2.b} unit type.
 */
public final class ConverterFactory extends Converter.Factory {
  public boolean unitTypeAvailable = true;

  /** Returns a converter for {@link ResponseBody}, {@link Void} or the unit type, or null for any other type. */
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                    Annotation[] annotations,
                    Retrofit retrofit) {
    if (type == ResponseBody.class) {
      // With the annotation present, the body is returned unread and the caller must close it.
      // Otherwise ResponseBodyReader reads it and closes it.
      return a0.a(annotations, retrofit2.http.Streaming.class)
          ? ResponseBodyPassthrough.INSTANCE
          : ResponseBodyReader.INSTANCE;
    }

    if (type == Void.class) {
      return VoidConverter.INSTANCE;
    }

    // The unit type may be missing at runtime; stop checking for it once that is known.
    if (unitTypeAvailable) {
      try {
        // Resolving g2.b.class can throw NoClassDefFoundError. Once that happens, the flag skips
        // every later attempt.
        if (type == g2.b.class) {
          return EmptyBodyConverter.INSTANCE;
        }
      } catch (NoClassDefFoundError ignored) {
        unitTypeAvailable = false;
      }
    }
    // Returning null lets other factories handle the type.
    return null; // Let someone else try to handle this type.
  }

  /** Returns a converter for {@link RequestBody} and its subtypes, or null for any other type. */
  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                    Annotation[] parameterAnnotations,
                    Annotation[] methodAnnotations,
                    Retrofit retrofit) {
    // a0.c(type) turns the type into a class, so subtypes of RequestBody match too.
    if (RequestBody.class.isAssignableFrom(a0.c(type))) {
      return RequestBodyPassthrough.INSTANCE;
    }
    return null;
  }

  public static final class VoidConverter implements Converter<ResponseBody, Void> {
    public static final VoidConverter INSTANCE = new VoidConverter();

    @Override public Void convert(ResponseBody value) throws IOException {
      // The body is closed unread, and its content is discarded.
      value.close();
      return null;
    }
  }

  public static final class EmptyBodyConverter implements Converter<ResponseBody, g2.b> {
    public static final EmptyBodyConverter INSTANCE = new EmptyBodyConverter();

    @Override
    public g2.b convert(ResponseBody value) throws IOException {
      value.close();
      return g2.b.a;
    }
  }

  public static final class RequestBodyPassthrough implements Converter<RequestBody, RequestBody> {
    public static final RequestBodyPassthrough INSTANCE = new RequestBodyPassthrough();

    @Override
    public RequestBody convert(RequestBody value) {
      return value;
    }
  }

  public static final class ResponseBodyPassthrough implements Converter<ResponseBody, ResponseBody> {
    public static final ResponseBodyPassthrough INSTANCE = new ResponseBodyPassthrough();

    @Override
    public ResponseBody convert(ResponseBody value) {
      return value;
    }
  }

  public static final class ResponseBodyReader implements Converter<ResponseBody, Object> {
    public static final ResponseBodyReader INSTANCE = new ResponseBodyReader();

    @Override
    public Object convert(ResponseBody value) throws IOException {
      try {
        return a0.a(value);
      } finally {
        // The body is closed even when reading it throws.
        value.close();
      }
    }
  }

  public static final class ToStringConverter implements Converter<Object, String> {
    public static final ToStringConverter INSTANCE = new ToStringConverter();

    @Override public String convert(Object value) {
      // A null value throws NullPointerException.
      return value.toString();
    }
  }
}
