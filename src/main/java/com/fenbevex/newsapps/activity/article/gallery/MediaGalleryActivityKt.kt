package com.fenbevex.newsapps.activity.article.gallery
