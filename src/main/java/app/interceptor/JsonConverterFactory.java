/*
 * Retrofit converter factory that turns request objects into JSON with fastjson and parses
 * response bodies into the declared type. When CryptoUtils.enabled is set, the request JSON is
 * AES-encrypted and wrapped in an object carrying it under data with scene 2. A response whose
 * code is 200 then has its data field decrypted and put back before parsing. Both converters read
 * the static flag on each call, so changing it affects every later request and response.
 */
package app.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.CryptoUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    public static Converter.Factory create() {
        return new JsonConverterFactory();
    }


    @Override
    public Converter
    requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Every parameter type gets the same converter. The type argument is not needed because
        // fastjson serializes from the runtime object.
        return new RequestBodyConverter();
    }

    @Override
    public Converter
            responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter(type);
    }

    public class RequestBodyConverter implements Converter {
        public final MediaType mediaType;

        public RequestBodyConverter() {
            this.mediaType =  MediaType.parse("application/json; charset=UTF-8");;
        }

        @Override
        public RequestBody convert(Object value) {
            String json = JSON.toJSONString(value);
            new StringBuilder().append("params          =  : ").append(json);
            if(CryptoUtils.enabled){
                // 加密模式下以 data/scene 包装请求体
                String encrypted = CryptoUtils.encryptAes(json);
                Map<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("data", encrypted);
                bodyMap.put("scene",2);
                return RequestBody.create(mediaType, JSON.toJSONString(bodyMap));
            }else{
                return RequestBody.create(mediaType, json);
            }
        }
    }

    public class ResponseBodyConverter implements Converter {
        public final Type responseType;

        public ResponseBodyConverter(Type type) {
            this.responseType = type;
        }

        public Object parseResponse(ResponseBody responseBody) throws IOException {
            // The whole body is read as UTF-8. Closing the buffered source also closes the
            // underlying body source.
            BufferedSource source = Okio.buffer(responseBody.source());
            String result = source.readUtf8();
            source.close();
            if (CryptoUtils.enabled) {
                try {
                    JSONObject builder = JSON.parseObject(result);
                    // Only a code of 200 takes the decrypt path. getIntValue yields 0 when code is
                    // absent, so such replies are parsed as plain text.
                    if (200 == builder.getIntValue("code")) {
                        // 解密 data 字段后替换回原 JSON
                        String data = builder.getString("data");
                        data = CryptoUtils.decryptAes(data);
                        builder.remove("data");
                        // The decrypted text is parsed into a JSONObject so the rebuilt JSON nests
                        // data as an object rather than a quoted string.
                        builder.put("data", JSON.parseObject(data));
                        String decrypted = builder.toString();
                        new StringBuilder().append("result          =  : ").append(decrypted);
                        return JSON.parseObject(decrypted, responseType);
                    } else {
                        new StringBuilder().append("result          =  : ").append(result);
                        return JSON.parseObject(result, responseType);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    new StringBuilder().append("result          =  : ").append(e.getMessage());
                }
            }
            new StringBuilder().append("result          =  : ").append(result);
            // Reached when encryption is off or the decrypt path threw.
            return JSON.parseObject(result, responseType);
        }

        @Override
        public Object convert(Object value) throws IOException {
            return parseResponse((ResponseBody) value);
        }
    }

}
