package com.fenbevex.newsapps.model.news
