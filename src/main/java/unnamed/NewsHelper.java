/*
 * Static helpers for a news feed: they decide whether cached news is stale, turn publish times
 * into relative labels, map category ids to icons, and load article images with Picasso.
 * formatTimeAgoFromString chains parseTimestamp into formatTimeAgo and returns the raw string if
 * parsing throws. loadImage hides the shimmer placeholder and sets a background colour, then
 * Picasso either shows the image or falls back to a category icon; showFallbackImage covers
 * anything that throws. clearNewsCache empties the news database and writes zero through the
 * config object that isRefreshDue reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.configs.Configs;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.news.db.NewsDatabaseKotlin;
import com.calldorado.util.CustomizationUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public abstract class NewsHelper {

	/**
	 * Check if the configured refresh interval has passed since the last news fetch
	 */
	public static boolean isRefreshDue(Context context) {
		// The value from ULK() is treated as epoch milliseconds and f2c() as minutes. For example,
		// 30 minutes becomes 1,800,000 ms, so a refresh is due once more than that has passed
		// since that time.
		Configs configs = CalldoradoApplication.Cai(context).KpA();
		long lastFetchTime = configs.PdM()
				.ULK();
		int refreshMinutes = configs.PdM().f2c();
		long refreshMillis = refreshMinutes * 60 * 1000;
		return System.currentTimeMillis() - lastFetchTime > refreshMillis;
	}

	public static String formatTimeAgo(Context context, long publishedAt) {
		if (publishedAt < 1000000000000L) { // heuristic: if it's less than this, it's in seconds
			publishedAt *= 1000; // convert to milliseconds
		}
		final long currentTimeMillis = System.currentTimeMillis();
		// Times in the future or at or below zero yield null, so callers must cope with a missing
		// label.
		if (publishedAt > currentTimeMillis || publishedAt <= 0) {
			return null;
		}

		TimeAgoText.TimeAgoTexts timeAgoStrings = TimeAgoText.getTexts(context);

		final long diff = currentTimeMillis - publishedAt;

		// Picks a bucket by elapsed time, and XXX in the localized template becomes a truncated
		// count. For example, 150,000 ms gives minutesAgo with 2. Exactly 5,400,000 ms (90 min)
		// falls through to hoursAgo with 1. 100 hours exceeds 48 hours and gives daysAgo with 4.
		if (diff < 60 * 1000) {
			return timeAgoStrings.justNow;
		} else if (diff < 2 * 60 * 1000) {
			return timeAgoStrings.oneMinuteAgo;
		} else if (diff < 50 * 60 * 1000) {
			return timeAgoStrings.minutesAgo.replace("XXX", diff / (60 * 1000) + "");
		} else if (diff < 90 * 60 * 1000) {
			return timeAgoStrings.oneHourAgo;
		} else if (diff < 24 * 60 * 60 * 1000) {
			return timeAgoStrings.hoursAgo
					.replace("XXX", diff / (60 * 60 * 1000) + "");
		} else if (diff < 48 * 60 * 60 * 1000) {
			return timeAgoStrings.yesterday;
		} else { //Older than 2 days
			return timeAgoStrings.daysAgo
					.replace("XXX", diff / (24 * 60 * 60 * 1000) + "");
		}
	}


	/**
	 * Unknown ids get the generic icon, the same one loadImage checks for to decide on padding. A
	 * null category throws NullPointerException from the string switch.
	 */
	public static int getCategoryIcon(String category) {
		int defaultP = R.drawable.cdo_ic_cdo_ic_livenews_generic;
		switch (category) {
			case "i2-d29d00c2-1c01-4412-b121-f11fa7e811ff":
				return R.drawable.cdo_ic_livenews_world;
			case "i2-b2ab57ab-9059-4949-9cc3-1284081b187c":
				return R.drawable.cdo_ic_livenews_business;
			case "i2-5d899265-3db3-42a9-aa2f-00ad81516a6e":
				return R.drawable.cdo_ic_livenews_entertainment;
			case "i2-ec2166ba-0285-4b6f-99dd-703ab6a563a2":
				return R.drawable.cdo_ic_livenews_science;
			case "i2-72d05a7d-c5be-428c-99fb-e2caddc6a885":
				return R.drawable.cdo_ic_livenews_technology;
			case "i2-a580f59c-6e1f-4c1e-8a2c-3af7546f8b95":
				return R.drawable.cdo_ic_livenews_health;
			case "i2-e92ffb9c-98a8-48c6-ae50-2c277b0d0a1c":
				return R.drawable.cdo_ic_livenews_sport;
			case "i2-58dad5b0-556f-4154-a8f2-2fc8f34cad60":
				return R.drawable.cdo_ic_livenews_nation;
			default:
				return defaultP;
		}
	}

	/**
	 * Expects six colon-separated integers, year:month:day:hour:minute:second, read in the
	 * device's default time zone. The one-based month is shifted to Calendar's zero-based month.
	 * The -1 limit keeps trailing empty fields, so an empty last field fails in parseInt instead
	 * of silently vanishing. Too few fields throw ArrayIndexOutOfBoundsException, and non-numeric
	 * fields throw NumberFormatException.
	 */
	public static long parseTimestamp(String timestamp) {
		Calendar calendar = Calendar.getInstance();
		String[] parsedTimestamp = timestamp.split(":", -1);
		calendar.set(Calendar.YEAR, Integer.parseInt(parsedTimestamp[0]));
		calendar.set(Calendar.MONTH, Integer.parseInt(parsedTimestamp[1]) - 1);
		calendar.set(Calendar.DATE, Integer.parseInt(parsedTimestamp[2]));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parsedTimestamp[3]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(parsedTimestamp[4]));
		calendar.set(Calendar.SECOND, Integer.parseInt(parsedTimestamp[5]));
		return calendar.getTimeInMillis();
	}

	/**
	 * A string that parses can still yield null, for a future time, while any parse exception
	 * returns the input unchanged.
	 */
	public static String formatTimeAgoFromString(Context context, String timestamp) {
		try {
			return formatTimeAgo(context, parseTimestamp(timestamp));
		} catch (Exception e) {
			return timestamp;
		}
	}

	public static void loadImage(final Context context, String imageUrl, final AppCompatImageView imageView, final ShimmerFrameLayout shimmerLayout, String category) {
		// The placeholder is hidden before the request starts; both callbacks hide it again.
		shimmerLayout.stopShimmer();
		shimmerLayout.setVisibility(View.GONE);

		ColorCustomization colorCust = CalldoradoApplication.Cai(context)._HL();
		// The background behind the image is a Calldorado customization colour when FSE() is true,
		// otherwise a fixed light grey.
		if (CalldoradoApplication.Cai(context).KpA().PdM().FSE()) {
			imageView.setBackgroundColor(colorCust.f45(false));
		} else {
			int clrWhite = Color.parseColor("#e8e8e8");
			imageView.setBackgroundColor(clrWhite);
		}


		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "randomUrl"; // This will trigger error handling
		}

		try {
		    // onlyScaleDown means only images larger than 1080x720 are shrunk; smaller ones keep
		    // their size.
		    Picasso.get()
		            .load(imageUrl)
		            .resize(1080, 720)
		            .onlyScaleDown()
		            .into(imageView, new Callback() {
		                @Override
		                public void onSuccess() {
		                    try {
		                        // Clears padding that an earlier error or fallback may have left
		                        // on this view.
		                        imageView.setPadding(0, 0, 0, 0);
		                        shimmerLayout.stopShimmer();
		                        shimmerLayout.setVisibility(View.GONE);
		                    } catch (Exception e) {
                                showFallbackImage(context, imageView);
		                    }
		                }

		                @Override
		                public void onError(Exception e) {
		                    try {
		                        shimmerLayout.stopShimmer();
		                        shimmerLayout.setVisibility(View.GONE);
		                        int iconId = getCategoryIcon(category);
		                        // Only the generic icon gets 20dp padding; category icons are set
		                        // without adding padding.
		                        if (iconId == R.drawable.cdo_ic_cdo_ic_livenews_generic) {
		                            int pixels = CustomizationUtil.convertDpToPixel(20, context);
		                            imageView.setPadding(pixels, pixels, pixels, pixels);
		                        }
		                        imageView.setImageResource(iconId);
		                    } catch (Exception ex) {
                                showFallbackImage(context, imageView);
		                    }
		                }
		            });
		} catch (Exception e) {
		    // Catches failures thrown while the request is built or started, as opposed to load
		    // errors, which arrive through onError.
		    showFallbackImage(context, imageView);
		}
	}

    /**
     * Generic icon with 20dp padding on every side. Exceptions are swallowed, so the callbacks
     * that call this never propagate one.
     */
    public static void showFallbackImage(final Context context, final ImageView imageView) {
        try {
            int pixels = CustomizationUtil.convertDpToPixel(20, context);
            imageView.setPadding(pixels, pixels, pixels, pixels);
            imageView.setImageResource(R.drawable.cdo_ic_cdo_ic_livenews_generic);
        } catch (Exception e) {
        }

    }

	/**
	 * Drops every table of the news database first, then passes 0 to KpA on the same config object
	 * that isRefreshDue reads.
	 */
	public static void clearNewsCache(Context context) {
		NewsDatabaseKotlin.mvI.mvI(context).clearAllTables();
        CalldoradoApplication.Cai(context).KpA().PdM().KpA(0);
	}
}
