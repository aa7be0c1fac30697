/*
 * Collects the text shown in an Activity. It finds the content root, walks the view tree
 * depth-first to gather every TextView, then turns their text into strings, drops empty and
 * integer-only entries and removes duplicates. getAdMaterial is the entry point and first rejects
 * null, finishing or destroyed activities.
 */
package ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.util.CommonUtils;

public class AdTextExtractor {

	/**
	 * 提取Activity中的所有文本（从内容根视图开始递归遍历View树）
	 */
	public static List<String> getActivityTexts(Activity activity) {
		// distinct keeps the first occurrence, so the list follows view-tree order.
		return findActivityTextViews(activity)
				.stream()
				.map(AdTextExtractor::getTextString)      // 获取字符串
				.filter(AdTextExtractor::isValidText)      // 过滤有效文本
				.distinct()
				.collect(Collectors.toList());
	}

	/**
	 * 遍历ViewGroup下所有TextView（返回TextView列表）
	 */
	public static List<TextView> findTextViews(ViewGroup viewGroup) {
		List<TextView> textViews = new ArrayList<>();
		collectTextViews(viewGroup, textViews);
		return textViews;
	}

	/**
	 * 递归收集TextView
	 */
	public static void collectTextViews(ViewGroup viewGroup, List<TextView> textViews) {
		// Children are visited in index order, depth-first; TextView subclasses such as Button are
		// collected as well.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof TextView) {
				textViews.add((TextView) child);
			} else if (child instanceof ViewGroup) {
				collectTextViews((ViewGroup) child, textViews);
			}
		}
	}

	/**
	 * 获取当前Activity内容根视图下的所有TextView（只从内容容器开始，避免系统视图）
	 */
	public static List<TextView> findActivityTextViews(Activity activity) {
		// 获取当前Activity的内容根视图
		ViewGroup decorView = getContentRoot(activity);
		if (decorView == null) {
			// This list is immutable, so callers must not add to it.
			return Collections.emptyList();
		}
		return findTextViews(decorView);
	}

	/**
	 * 获取Activity的内容根视图（android.R.id.content），获取失败返回null
	 */
	public static ViewGroup getContentRoot(Activity activity) {
		// Any exception while reaching the window or decor view yields null, and a content view
		// that is not a ViewGroup is treated as missing too.
		try {
			View contentRoot = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			return (contentRoot instanceof ViewGroup) ? (ViewGroup) contentRoot : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取广告素材（统一入口）→ 提取当前Activity的所有文本（去重后）
	 * @return 去重后的文本列表
	 */
	public static List<String> getAdMaterial(Activity activity) {
		if (isActivityInvalid(activity)) {
			return Collections.emptyList();
		}

		// 提取所有文本（已去重）
		List<String> texts = getActivityTexts(activity);

		// 拼接日志内容
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("提取到 ").append(texts.size()).append(" 个文本，内容：\n").append(texts.toString());

		return texts;
	}

	/**
	 * 检查Activity是否有效
	 */
	public static boolean isActivityInvalid(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * 从TextView获取字符串
	 */
	public static String getTextString(TextView textView) {
		return textView.getText().toString();
	}

	/**
	 * 验证文本是否有效（非空且不是纯数字）
	 */
	public static boolean isValidText(String text) {
		// Whitespace-only text is kept, since only an empty string fails isEmpty; numeric text is
		// dropped when CommonUtils.isInteger accepts it.
		return !(text.isEmpty() || CommonUtils.isInteger(text));
	}
}
