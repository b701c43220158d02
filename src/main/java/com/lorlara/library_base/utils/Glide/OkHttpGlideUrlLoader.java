/*
 * Glide model loader that fetches GlideUrl models, ImageUrlModel among them, through an OkHttp
 * Call.Factory supplied by the caller. Glide creates the loader through the nested Factory and
 * then calls buildLoadData for each request to get a stream fetcher. If that client carries the
 * GlideCallbacks interceptor, responses fetched here report progress.
 */
package com.lorlara.library_base.utils.Glide;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class OkHttpGlideUrlLoader implements ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> {

	private final okhttp3.Call.Factory callFactory;

	public OkHttpGlideUrlLoader(okhttp3.Call.Factory client) {
		callFactory = client;
	}

	/**
	 * Every loader it builds shares one client, which the caller owns, so teardown has nothing to
	 * close.
	 */
	public static class Factory implements ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> {

		private final okhttp3.Call.Factory callFactory;

		/**
		 * Constructor for a new Factory that runs requests using given client.
		 *
		 * @param callFactory the client to use
		 */
		public Factory(okhttp3.Call.Factory callFactory) {
			this.callFactory = callFactory;
		}

		@Override
		public ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
			return new OkHttpGlideUrlLoader(callFactory);
		}

		@Override public void teardown() {
			// Do nothing.
		}
	}

	/**
	 * Accepts every GlideUrl, so this loader never declines a URL model.
	 */
	@Override
	public boolean handles(com.bumptech.glide.load.model.GlideUrl model) {
		return true;
	}

	/**
	 * The model doubles as the cache key, so the trimmed key from ImageUrlModel applies; width,
	 * height and options are ignored.
	 */
	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(com.bumptech.glide.load.model.GlideUrl model, int width, int height, com.bumptech.glide.load.Options options) {
		return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
	}
}
