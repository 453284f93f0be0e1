package converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Helpers for ConverterFactory: annotation lookup, raw class of a type, buffering a body.
 */
final class Utils {
  /** True when one of the annotations is of the given type. */
  static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
    for (Annotation annotation : annotations) {
      if (cls.isInstance(annotation)) {
        return true;
      }
    }
    return false;
  }

  /** The class of a type, the raw class for a parameterized one; Object for any other kind. */
  static Class<?> getRawType(Type type) {
    if (type instanceof ParameterizedType) {
      return getRawType(((ParameterizedType) type).getRawType());
    }
    return type instanceof Class ? (Class<?>) type : Object.class;
  }

  /** Reads the whole body into a new body with the same content type. */
  static ResponseBody buffer(ResponseBody body) throws IOException {
    Buffer buffer = new Buffer();
    body.source().readAll(buffer);
    return ResponseBody.create(body.contentType(), buffer.size(), buffer);
  }
}
