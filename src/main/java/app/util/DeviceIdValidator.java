/*
 * Classifies a device ID string into exactly one ValidationResult by running fixed-order checks
 * and returning the first one that fails. validateWithLength trims the input and checks its
 * character set. It then strips separators and lowercases the rest into a normalized form, which
 * the all-zero, placeholder and diversity checks use, while the length bounds apply to the trimmed
 * form. validate supplies the default bounds of 16 and 128, and isValid reduces the result to a
 * boolean. The blacklist is shared static state that callers can extend at runtime.
 */
package app.util;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 安卓设备号合法性检测工具类
 */
public abstract class DeviceIdValidator {

    /**
    * 检测结果枚举
    */
	public enum ValidationResult {
		OK("合法"),                           // 合法

		NULL_OR_EMPTY("设备号为空"),      	 // 为空或空字符串

		TOO_SHORT("设备号长度不足"),    		// 长度不足
		
		TOO_LONG("设备号长度超长"),    		// 长度超长

		ILLEGAL_CHAR("设备号含非法字符"),

		PLACEHOLDER("设备号为占位符/默认值"),	 // 占位符/默认值

		ALL_ZERO("设备号全为0"),           		// 全为0

		ALL_SAME_CHAR("设备号所有字符相同"),

		LOW_DIVERSITY("设备号字符多样性过低");

		public final String message;

		ValidationResult(String message) {
			this.message = message;
		}		
	
		public static ValidationResult[] listAll() {
			// Builds a new array on every call, so a caller may change it without affecting
			// others; the order matches declaration order.
			return new ValidationResult[]{OK, NULL_OR_EMPTY, TOO_SHORT,TOO_LONG, ILLEGAL_CHAR, PLACEHOLDER, ALL_ZERO, ALL_SAME_CHAR,LOW_DIVERSITY};
		}

		@Override
		public String toString() {
			// Gives text such as "TOO_SHORT(设备号长度不足)", while name() still returns only the bare
			// constant name.
			return this.name() + "(" + message + ")";
		}
	}
    
    // 合法字符模式：字母、数字、点、短横线、冒号、下划线
    public static final Pattern validPattern = Pattern.compile("^[A-Za-z0-9._:-]+$");
    /**
     * Has no anchors because it is used only with replaceAll to strip every separator; these are
     * the same four non-alphanumeric characters that validPattern allows.
     */
    public static final Pattern separatorPattern = Pattern.compile("[-_.:]");
    
    // 默认最小和最大长度要求
    private static final int DEFAULT_MIN_LEN = 16;
    private static final int DEFAULT_MAX_LEN = 128;
    
    // 黑名单：占位符、默认值（可扩展）
    public static final Set<String> blacklist = ConcurrentHashMap.newKeySet();
    
    static {
        // "" (空字符串) 在校验方法中单独检测
        
        // 常见占位符/默认值
        blacklist.addAll(Arrays.asList(
            "unknown", "null", "nil", "undefined", "nan", "none", 
            "na", "n/a", "test", "default", "empty", "invalid",
            // 数字/符号占位符
            "0", "00", "000", "000000000000000",  // 15个0
            "0000000000000000", "-1", "0.0", "0.0.0.0",
            // 全零UUID/GUID
            "00000000-0000-0000-0000-000000000000"
        ));
    }
    
    /**
     * 检测设备号是否合法（使用默认规则）
     * 
     * @param deviceId 设备号字符串
     * @return 检测结果，OK表示合法，其他表示不合法原因
     */
    public static ValidationResult validate(String deviceId) {
        return validateWithLength(deviceId, DEFAULT_MIN_LEN, DEFAULT_MAX_LEN);
    }
    
    /**
     * 检测设备号是否合法（支持自定义长度要求）
     * 
     * @param deviceId 设备号字符串
     * @param minLength 最小长度
     * @param maxLength 最大长度
     * @return 检测结果，OK表示合法，其他表示不合法原因
     */
    public static ValidationResult validateWithLength(String deviceId, int minLength, int maxLength) {
        // 确保最小和最大长度合理
        if (minLength <= 0) minLength = DEFAULT_MIN_LEN;
        // Each bound falls back on its own, so passing (0, 64) gives the bounds (16, 64).
        if (maxLength <= 0) maxLength = DEFAULT_MAX_LEN;
        
        // 规则 1: 为空或空字符串
        if (deviceId == null) {
            return ValidationResult.NULL_OR_EMPTY;
        }
        // Trimming first stops surrounding whitespace from failing the pattern or counting toward
        // length; whitespace inside the ID still fails rule 2.
        String trimmed = deviceId.trim();
        if (trimmed.isEmpty()) {
            return ValidationResult.NULL_OR_EMPTY;
        }
        
        // 规则 2: 包含非法字符（只允许字母、数字、.、-、:、_）
        if (!validPattern.matcher(trimmed).matches()) {
            return ValidationResult.ILLEGAL_CHAR;
        }
        
        // 规则3: 全零检测,标准化：移除所有分隔符（-、_、.、:）
        String cleaned = separatorPattern.matcher(trimmed).replaceAll("");
        // Because of lowercasing, "AaAa" later counts as a single distinct character; Locale.ROOT
        // keeps the result independent of the device locale.
        cleaned = cleaned.toLowerCase(Locale.ROOT);
        // The isEmpty guard is needed because isAllZero returns true for "", which would report a
        // separators-only ID as ALL_ZERO. Since this check runs before the length checks, "0000"
        // yields ALL_ZERO rather than TOO_SHORT.
        if (!cleaned.isEmpty() && isAllZero(cleaned)) {
            return ValidationResult.ALL_ZERO;
        }
        
        // 规则 4: 长度不足（基于去除首尾空白后的长度）
        if (trimmed.length() < minLength) {
            // Separators count toward the length, so "ab-cd" has length 5.
            return ValidationResult.TOO_SHORT;
        }
        // 规则 5: 长度超长（基于去除首尾空白后的长度）
        if (trimmed.length() > maxLength) {
            return ValidationResult.TOO_LONG;
        }
        
        // 规则6: 占位符/默认值（使用标准化后的值检测）
        if (cleaned.isEmpty() || blacklist.contains(cleaned) || blacklist.contains(trimmed.toLowerCase(Locale.ROOT))) {
            // This check runs after the length bounds, so a blacklisted value only reaches it
            // within those bounds; with minLength 3, "none" yields PLACEHOLDER. The second lookup
            // uses the unstripped form to match entries that keep separators, such as "-1". Twenty
            // dashes clean to "" and also land here.
            return ValidationResult.PLACEHOLDER;
        }
        
        // 规则7: 字符多样性检测（基于标准化后的值）
        if (countDistinctChars(cleaned) <= 1) {
            // Counted on the normalized form, so "a-a-a-a-a-a-a-a-a" becomes "aaaaaaaaa" with one
            // distinct character.
            return ValidationResult.ALL_SAME_CHAR;
        }
        if (countDistinctChars(cleaned) <= 2) {
            // For example, "abababababababab" has two distinct characters and gives LOW_DIVERSITY;
            // three or more distinct characters pass.
            return ValidationResult.LOW_DIVERSITY;
        }
        
        // 所有检测通过
        return ValidationResult.OK;
    }
    
    /**
     * 统计字符串中不同字符的数量
     */
    public static int countDistinctChars(String s) {
        // Inputs from validateWithLength are always ASCII because validPattern rejects anything
        // else; for other callers, every non-ASCII occurrence is counted separately, so "éé"
        // counts as 2.
        boolean[] seen = new boolean[128]; // ASCII字符范围
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) {
                if (!seen[c]) {
                    seen[c] = true;
                    count++;
                }
            } else {
                // 非ASCII字符直接计数（简化处理）
                count++;
            }
        }
        return count;
    }
    
    /**
     * 检测字符串是否全为0
     */
    public static boolean isAllZero(String s) {
        // An empty string returns true because the loop never runs, which is why the caller checks
        // for emptiness first.
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 快速检测：仅判断设备号是否合法（布尔结果）
     * 
     * @param deviceId 设备号字符串
     * @return true表示合法，false表示不合法
     */
    public static boolean isValid(String deviceId) {
        // Uses the default length bounds of 16 to 128.
        return validate(deviceId) == ValidationResult.OK;
    }

}
