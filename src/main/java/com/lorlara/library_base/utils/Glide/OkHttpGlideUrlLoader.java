package com.lorlara.library_base.utils.Glide;

import com.bumptech.glide.load.model.m_2;
import com.bumptech.glide.load.model.n;
import com.bumptech.glide.load.model.q;

import java.io.InputStream;

public class OkHttpGlideUrlLoader implements m_2<com.bumptech.glide.load.model.g_2, InputStream> {

	private final j.f_2.a callFactory;

	public OkHttpGlideUrlLoader(j.f_2.a client) {
		callFactory = client;
	}

	public static class Factory implements n<com.bumptech.glide.load.model.g_2, InputStream> {

		private final j.f_2.a callFactory;

		/**
		 * Constructor for a new Factory that runs requests using given client.
		 *
		 * @param callFactory the client to use
		 */
		public Factory(j.f_2.a callFactory) {
			this.callFactory = callFactory;
		}

		/**
		 * multiFactory is unused. Each call makes a new loader that shares this factory's
		 * callFactory.
		 */
		@Override
		public m_2<com.bumptech.glide.load.model.g_2, InputStream> c(q multiFactory) {
			return new OkHttpGlideUrlLoader(callFactory);
		}

		@Override public void a() {
			// Do nothing.
		}
	}

	/**
	 * Every model is accepted.
	 */
	@Override
	public boolean a(com.bumptech.glide.load.model.g_2 model) {
		return true;
	}

	/**
	 * width, height and options are unused. The fetcher gets only the call factory and the model.
	 */
	@Override
	public m_2.a<InputStream> b(com.bumptech.glide.load.model.g_2 model, int width, int height, com.bumptech.glide.load.j_2 options) {
		return new m_2.a<>(model, new OkHttpStreamFetcher(callFactory, model));
	}
}
