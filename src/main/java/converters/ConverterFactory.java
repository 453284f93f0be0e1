package converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies converters for raw {@link ResponseBody} and {@link RequestBody} bodies, {@link Void} and the {@code kotlin.Unit} type.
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
      return Utils.isAnnotationPresent(annotations, retrofit2.http.Streaming.class)
          ? ResponseBodyPassthrough.INSTANCE
          : ResponseBodyReader.INSTANCE;
    }

    if (type == Void.class) {
      return VoidConverter.INSTANCE;
    }

    // The unit type may be missing at runtime; stop checking for it once that is known.
    if (unitTypeAvailable) {
      try {
        // Resolving kotlin.Unit.class can throw NoClassDefFoundError. Once that happens, the flag skips
        // every later attempt.
        if (type == kotlin.Unit.class) {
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
    // Utils.getRawType(type) turns the type into a class, so subtypes of RequestBody match too.
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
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

  public static final class EmptyBodyConverter implements Converter<ResponseBody, kotlin.Unit> {
    public static final EmptyBodyConverter INSTANCE = new EmptyBodyConverter();

    @Override
    public kotlin.Unit convert(ResponseBody value) throws IOException {
      value.close();
      return kotlin.Unit.INSTANCE;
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
        return Utils.buffer(value);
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
