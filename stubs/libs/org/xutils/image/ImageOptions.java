// Stand-in for xUtils3's ImageOptions: scale type, loading/failure drawables and circular display for x.image().bind.
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {

	ImageView.ScaleType imageScaleType;
	int loadingDrawableId;
	int failureDrawableId;
	boolean circular;
	boolean crop;

	public static class Builder {
		private final ImageOptions options = new ImageOptions();

		public Builder setImageScaleType(ImageView.ScaleType scaleType) {
			options.imageScaleType = scaleType;
			return this;
		}

		public Builder setLoadingDrawableId(int id) {
			options.loadingDrawableId = id;
			return this;
		}

		public Builder setFailureDrawableId(int id) {
			options.failureDrawableId = id;
			return this;
		}

		public Builder setCircular(boolean circular) {
			options.circular = circular;
			return this;
		}

		public Builder setCrop(boolean crop) {
			options.crop = crop;
			return this;
		}

		public ImageOptions build() {
			return options;
		}
	}
}
